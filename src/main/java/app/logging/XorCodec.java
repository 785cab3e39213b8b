/*
 * Reversible string scrambling. encodeBase64Xor XORs each byte of the input with the key's
 * characters in turn and Base64-encodes the result without line breaks. decodeBase64Xor
 * Base64-decodes and applies the same XOR, which undoes the first one because XOR-ing twice with
 * the same value cancels out. An empty input or key gives EMPTY.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class XorCodec {

    public static final String EMPTY = "";


    /**
     * 空的key值，解密
     */
    public static String decodeWithEmptyKey(String encode) {
        return decodeBase64Xor(encode, EMPTY);
    }

    /**
     * 使用Base64.decode加上字符串异或方式解密
     */
    public static String decodeBase64Xor(String encode, String key) {
        if (TextUtils.isEmpty(encode) || TextUtils.isEmpty(key)) {
            return EMPTY;
        }

        // Android's decoder skips line breaks, so both wrapped and unwrapped Base64 input decode.
        byte[] b = Base64.decode(encode, Base64.DEFAULT);
        int keyLength = key.length();
        int len = b.length;
        byte[] xor = new byte[len];
        for (int index = 0; index < len; index++) {
            // The key index wraps: with a 4-character key, index 4 is XOR-ed with key character 0
            // again.
            int pos = index % keyLength;
            // Only the low 8 bits survive the byte cast, so a key character above 255 acts like
            // its low byte.
            xor[index] = (byte) (b[index] ^ key.charAt(pos));
        }
        // Uses the platform default charset, the same one getBytes() uses in the encoder; both
        // sides must share it for a round trip to work.
        return new String(xor);
    }

    /**
     * 空的key值，加密
     *
     * @param decode 需要加密字符串
     * @return 加密后字符串
     */
    public static String encodeWithEmptyKey(String decode) {
        return encodeBase64Xor(decode, EMPTY);
    }

    /**
     * 字符串异或方式加密
     *
     * @param decode 需要加密字符串
     * @param key    异或计算的关键
     * @return 加密后字符串
     */
    public static String encodeBase64Xor(String decode, String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(decode)) {
            return EMPTY;
        }

        PushLogger.debug("parems str is " + decode);
        if (!TextUtils.isEmpty(decode)) {
            byte[] bytes = decode.getBytes();
            int keyLength = key.length();
            int len = bytes.length;
            byte[] result = new byte[len];
            for (int index = 0; index < len; index++) {
                int pos = index % keyLength;
                result[index] = (byte) ((bytes[index]) ^ key.charAt(pos));
            }
            try {
                // NO_WRAP keeps the output on one line with no trailing newline.
                decode = new String(Base64.encode(result, Base64.NO_WRAP), "utf-8");
                PushLogger.debug("encode des is " + decode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return EMPTY;
            }
        }
        return decode;
    }

}
