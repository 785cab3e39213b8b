/*
 * Hashes text as UTF-8 with MD5 and returns the 16-byte digest as 32 lowercase hex characters. Any
 * exception, including null text, gives an empty string.
 */
package com.zendevan.library1.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Utils {
    /**
     * 小写十六进制的 md5
     */
    public static String strMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes to 0..255, so byte -1 prints as "ff"
                // instead of a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
