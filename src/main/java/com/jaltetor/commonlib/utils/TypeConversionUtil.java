/*
 * Lenient int parsing: surrounding whitespace is trimmed, and null or non-numeric text returns the
 * default. For example, " 42 " gives 42.
 */
package com.jaltetor.commonlib.utils;

public class TypeConversionUtil {
    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
