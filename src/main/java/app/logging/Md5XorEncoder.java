/*
 * Scrambles a string by XOR-ing its bytes with the characters of an MD5 text derived from the key,
 * cycling through that text, and then Base64-encoding the bytes. Empty inputs or an empty digest
 * give EMPTY.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Base64;

import com.pelvivia.util.encrypt.WlbMd5Utils;

public class Md5XorEncoder {

    public static final String EMPTY = "";


    /**
     * 使用key的MD5值做字符串异或，再Base64编码加密
     *
     * @param key 异或计算的关键
     * @param source  需要加密字符串
     * @return 加密后字符串
     */
    public static String md5XorEncode(String key, String source) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(source)) {
            return EMPTY;
        }

        String md5key = WlbMd5Utils.md5String(key);
        if (TextUtils.isEmpty(md5key)) {
            return EMPTY;
        }

        byte[] dsbuf = source.getBytes();
        int keyLength = md5key.length();
        int len = dsbuf.length;
        byte[] result = new byte[len];
        for (int index = 0; index < len; index++) {
            // The digest index wraps: with a digest of length k, byte index k reuses character 0.
            // For example, with k = 32, index 35 uses character 3.
            int pos = index % keyLength;
            result[index] = (byte) (dsbuf[index] ^ md5key.charAt(pos));
        }

        try {
            // Base64.DEFAULT wraps long output and adds a trailing newline, unlike the NO_WRAP
            // form in XorCodec.
            source = new String(Base64.encode(result, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY;
        }

        return source;
    }
}
