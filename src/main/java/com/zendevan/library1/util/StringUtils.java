/*
 * Treats null, whitespace-only text and the exact text "null" as empty.
 */
package com.zendevan.library1.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }
}
