/*
 * Builds a string of the requested length from 62 ASCII letters and digits. Each character is
 * drawn independently from one shared SecureRandom.
 */
package com.zendevan.library1.util;

import java.security.SecureRandom;

public class RandomStringGenerator {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int length) {
        // Length 0 gives an empty string. A negative length makes the StringBuilder constructor
        // throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
