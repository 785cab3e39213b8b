/*
 * Opens the APK read-only, finds the central directory through the End of Central Directory
 * record, and checks the signing block's footer just before it. It then walks the ID-value pairs
 * to the CHANNEL_ID one and parses its UTF-8 JSON into a map. A bad length, missing magic or
 * absent pair gives null, which becomes an empty map.
 */
package reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the channel written into an APK's signing block: the block that stands just before the
 * ZIP central directory ("APK Sig Block 42") holds ID-value pairs, and the pair with CHANNEL_ID
 * holds a JSON object of key-value strings, "channel" among them.
 */
public final class ApkChannelReader {
    static final int CHANNEL_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_MIN_SIZE = 22;

    private ApkChannelReader() {
    }

    /** The "channel" value, or null when the file has none. */
    public static String readChannel(File apk) {
        return readChannelMap(apk).get(CHANNEL_KEY);
    }

    /** The channel's key-value map; empty when the file is missing or holds no channel. */
    public static Map<String, String> readChannelMap(File apk) {
        // Any read or JSON error is printed and the empty map returned, so callers never see an
        // exception.
        Map<String, String> map = new HashMap<>();
        if (apk == null || !apk.isFile()) {
            return map;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readValue(file, CHANNEL_ID);
            if (json != null) {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, object.optString(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private static String readValue(RandomAccessFile file, int id) throws IOException {
        long centralDirOffset = findCentralDirOffset(file);
        // Below 32 there is no room for the 8-byte size, the 16-byte magic and a leading size
        // field before the directory.
        if (centralDirOffset < 32) {
            return null;
        }
        // The block ends with its size (8 bytes) and the 16-byte magic.
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        long blockSize = footer.getLong(0);
        // blockSize counts everything after the leading 8-byte size field, so it must cover the
        // 24-byte footer and leave room for that field.
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                || blockSize < 24 || blockSize > centralDirOffset - 8) {
            return null;
        }
        // Pairs lie between the leading size field and the trailing size and magic.
        ByteBuffer pairs = read(file, centralDirOffset - blockSize, (int) blockSize - 24);
        // With the directory at 4096 and blockSize 1000, the pairs span 3096 to 4072 and the
        // footer 4072 to 4096; each pair is an 8-byte length, then a 4-byte id and length minus 4
        // value bytes.
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int pairId = pairs.getInt();
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            if (pairId == id) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The central directory's offset from the End of Central Directory record, or -1. */
    private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        // The record is 22 bytes plus a comment of at most 0xFFFF bytes, so only that tail is
        // read.
        int maxComment = (int) Math.min(0xFFFF, length - EOCD_MIN_SIZE);
        ByteBuffer tail = read(file, length - EOCD_MIN_SIZE - maxComment, EOCD_MIN_SIZE + maxComment);
        // Scanning back from the empty-comment position, a candidate counts only if its comment
        // length reaches exactly to the file's end; in a 1000-byte file, i = 978 needs a length of
        // 0.
        for (int i = maxComment; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xFFFF) == maxComment - i) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
