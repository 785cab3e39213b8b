/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, using UTF-8 bytes inside and
 * unwrapped Base64 text outside.
 */
package com.pelvivia.util.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，密钥为 key 的 md5 摘要（128位），结果为 Base64 文本
 */
public class WlbAESUtil {

    private static SecretKeySpec keyOf(String key) throws Exception {
        // An MD5 digest is always 16 bytes, so any non-empty key string gives a 128-bit AES key.
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    /**
     * 加密失败或输入为空时返回 ""
     */
    public static String encodeStr(String key, String content) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            // Padding rounds up to whole 16-byte blocks: 5 bytes become 16 and then 24 Base64
            // chars, while 16 bytes become 32 and then 44 chars.
            byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解密失败或输入为空时返回 ""
     */
    public static String decode(String key, String encoded) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            // The Base64 flags must match encodeStr; any exception, such as bad Base64 or bad
            // padding, ends in an empty string, the same result as empty input.
            byte[] bytes = cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
