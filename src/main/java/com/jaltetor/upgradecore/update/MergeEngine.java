/*
 * Rebuilds a full APK from the installed package plus a downloaded patch, checks its md5, then
 * writes the channel into the APK signing block. mergeDiff reports the result through
 * MergeLoadFinishListener, passing on whatever writeChannel returns. writeChannel reads the ZIP
 * end record to find the central directory, then rebuilds the block just before it, keeping the
 * other entries.
 */
package com.jaltetor.upgradecore.update;

import android.text.TextUtils;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.MD5;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import app.patch.PatchRunner;

/**
 * @Description 合并差分包、写入渠道号
 */
public class MergeEngine {
    private static final String TAG = "MergeEngine";
    // APK Sig Block 42 中渠道的 ID，与 reader.ApkChannelReader 读取的一致
    private static final int CHANNEL_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    /**
     * 用旧包和差分包合并出新包，校验 md5 后写入渠道
     */
    public static void mergeDiff(File diffFile, String mergeMd5, String channel, MergeLoadFinishListener listener) {
        File merged = new File(diffFile.getParentFile(), "merged.apk");
        new PatchRunner().patch(CommonUtil.getInstalledApkPath(), diffFile.getAbsolutePath(), merged.getAbsolutePath());
        // A missing output or an md5 mismatch, compared case-insensitively, reports an error and
        // skips writing the channel.
        if (!merged.exists() || !mergeMd5.equalsIgnoreCase(MD5.getFileMd5(merged))) {
            LogUtils.d(TAG, "merge failed");
            listener.onAfterError();
            return;
        }
        // The listener gets the copy with the channel written, the merged file itself when the
        // channel is empty, or null if writing failed.
        listener.onAfterSucc(writeChannel(merged, channel));
    }

    /**
     * 在 APK 签名块中写入渠道号，返回新文件；渠道为空时返回原文件，失败时返回 null
     */
    public static File writeChannel(File apkFile, String channel) {
        if (TextUtils.isEmpty(channel)) {
            return apkFile;
        }
        File target = new File(apkFile.getParentFile(), "channel_" + apkFile.getName());
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            // The whole APK is read into memory, so the file length must fit an int.
            byte[] bytes = new byte[(int) apk.length()];
            apk.readFully(bytes);
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // Without a valid end record there is no central directory offset to patch, so null is
            // returned and no file is written.
            int eocd = findEocd(buffer);
            if (eocd < 0) {
                return null;
            }
            int centralDir = buffer.getInt(eocd + 16);
            // 已有签名块时保留其它 ID 的内容，只替换渠道
            int blockStart = centralDir;
            ByteBuffer pairs = ByteBuffer.allocate(bytes.length + 1024).order(ByteOrder.LITTLE_ENDIAN);
            // An existing block is recognised by the two magic longs in the 16 bytes before the
            // central directory. Its size field at centralDir-24 leaves out the leading 8-byte
            // size, so the block starts size+8 bytes earlier.
            if (centralDir >= 32 && buffer.getLong(centralDir - 16) == MAGIC_LO && buffer.getLong(centralDir - 8) == MAGIC_HI) {
                long blockSize = buffer.getLong(centralDir - 24);
                blockStart = (int) (centralDir - blockSize - 8);
                int pos = blockStart + 8;
                // Each entry is an 8-byte length followed by a 4-byte id and its value, with the
                // length counting id plus value. The loop stops at the trailing 24 bytes of size
                // and magic, and copies every entry except the old channel.
                while (pos < centralDir - 24) {
                    long length = buffer.getLong(pos);
                    int id = buffer.getInt(pos + 8);
                    if (id != CHANNEL_ID) {
                        pairs.put(bytes, pos, (int) (length + 8));
                    }
                    pos += (int) (length + 8);
                }
            }
            JSONObject value = new JSONObject();
            value.put("channel", channel);
            byte[] channelBytes = value.toString().getBytes(StandardCharsets.UTF_8);
            // Example: channel "x" gives the 15-byte JSON {"channel":"x"}, so this entry is 8+4+15
            // = 27 bytes. With no kept entries, pairsSize is 27, the size field is 51 and the
            // block is 59 bytes.
            pairs.putLong(channelBytes.length + 4).putInt(CHANNEL_ID).put(channelBytes);
            int pairsSize = pairs.position();
            long newBlockSize = pairsSize + 24;

            ByteBuffer block = ByteBuffer.allocate(pairsSize + 32).order(ByteOrder.LITTLE_ENDIAN);
            // Block layout is size, entries, the same size again, then the magic, which matches
            // what the check above reads.
            block.putLong(newBlockSize).put(pairs.array(), 0, pairsSize).putLong(newBlockSize).putLong(MAGIC_LO).putLong(MAGIC_HI);
            byte[] tail = new byte[bytes.length - centralDir];
            System.arraycopy(bytes, centralDir, tail, 0, tail.length);
            // The tail holds the central directory and the end record; only its central directory
            // offset changes, moved to where the new block ends.
            int newCentralDir = blockStart + block.capacity();
            ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN).putInt(eocd - centralDir + 16, newCentralDir);
            try (FileOutputStream out = new FileOutputStream(target)) {
                // The bytes from blockStart to centralDir, which hold the old block if there was
                // one, are dropped and replaced by the new block.
                out.write(bytes, 0, blockStart);
                out.write(block.array());
                out.write(tail);
            }
            return target;
        } catch (Exception e) {
            LogUtils.e(TAG, "write channel failed", e);
            return null;
        }
    }

    private static int findEocd(ByteBuffer buffer) {
        int length = buffer.capacity();
        // The end record is at least 22 bytes and its comment at most 0xFFFF, so only that window
        // is scanned, backwards from the last possible start. A match also needs the comment
        // length field to equal the bytes left after the record, for example 0 for a 1000-byte
        // file matched at 978.
        for (int i = length - 22; i >= Math.max(0, length - 22 - 0xFFFF); i--) {
            if (buffer.getInt(i) == 0x06054b50 && (buffer.getShort(i + 20) & 0xFFFF) == length - 22 - i) {
                return i;
            }
        }
        return -1;
    }
}
