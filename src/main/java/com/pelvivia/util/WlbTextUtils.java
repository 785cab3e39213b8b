/*
 * Null-safe string helpers for counting distinct characters, spotting an empty argument, and
 * formatting without throwing.
 */
package com.pelvivia.util;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class WlbTextUtils {

    /**
     * 字符串中不同字符的个数，null 为 0
     */
    public static int getDiffCharNumber(String str) {
        if (str == null) {
            return 0;
        }
        // Counts UTF-16 chars, so "aab" gives 2.
        Set<Character> chars = new HashSet<>();
        for (int i = 0; i < str.length(); i++) {
            chars.add(str.charAt(i));
        }
        return chars.size();
    }

    public static boolean isAnyEmpty(String... strs) {
        // A null array counts as empty, but a call with no arguments passes an empty array and
        // returns false.
        if (strs == null) {
            return true;
        }
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按 String.format 格式化，没有参数或格式不匹配时原样返回
     */
    public static String format(String template, Object... args) {
        // Because format is skipped here, escapes stay as typed: "100%%" with no args comes back
        // as "100%%", not "100%".
        if (template == null || args == null || args.length == 0) {
            return template;
        }
        try {
            return String.format(Locale.getDefault(), template, args);
        } catch (Exception e) {
            return template;
        }
    }
}
