/*
 * Holds API-level flags fixed at class load, a phone-number pattern, a truncating byte-to-KB
 * conversion, and a system-property lookup with two fallbacks.
 */
package com.pelvivia.util;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class WlbUtilities {
    /**
     * Each flag is true when the running SDK_INT is at least the number in its name.
     */
    public static final boolean ATLEAST_API_16 = Build.VERSION.SDK_INT >= 16;
    public static final boolean ATLEAST_API_18 = Build.VERSION.SDK_INT >= 18;
    public static final boolean ATLEAST_API_21 = Build.VERSION.SDK_INT >= 21;
    public static final boolean ATLEAST_API_23 = Build.VERSION.SDK_INT >= 23;
    public static final boolean ATLEAST_API_24 = Build.VERSION.SDK_INT >= 24;
    public static final boolean ATLEAST_API_26 = Build.VERSION.SDK_INT >= 26;
    public static final boolean ATLEAST_API_29 = Build.VERSION.SDK_INT >= 29;
    public static final boolean ATLEAST_API_30 = Build.VERSION.SDK_INT >= 30;

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    public static long bytesToKbs(long bytes) {
        // Integer division truncates, so 1536 gives 1 and 1023 gives 0.
        return bytes / 1024;
    }

    /**
     * 11位、1开头的手机号
     */
    public static boolean checkPhoneValid(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    public static String getStackTraceString(Throwable throwable) {
        // Log.getStackTraceString gives an empty string for a null throwable.
        return Log.getStackTraceString(throwable);
    }

    /**
     * 读取系统属性（android.os.SystemProperties），读不到时用 Java 系统属性，再不行返回默认值
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        // The class is reached by reflection because it is a hidden API; Throwable is caught, so a
        // missing class or method just leaves value null.
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Throwable ignored) {
        }
        // An empty result counts as missing, so a key that is absent everywhere, or set to empty,
        // returns defaultValue.
        if (value == null || value.isEmpty()) {
            value = System.getProperty(key);
        }
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
