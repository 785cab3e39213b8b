/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the digest as hex.
 */
package com.pelvivia.util.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WlbMd5Utils {

    /**
     * 32位小写十六进制 md5，null 或出错时返回 ""
     */
    public static String md5String(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking first turns a negative byte into 0..255, so -1 becomes 255 and prints
                // ff; 16 bytes give 32 chars.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
