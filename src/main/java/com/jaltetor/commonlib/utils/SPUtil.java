/*
 * Static SharedPreferences wrapper: long, int and String values go to a default file whose name
 * can be changed, and String access also accepts an explicit file name. Writes use apply, so they
 * return at once and persist in the background.
 */
package com.jaltetor.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    /**
     * Read on every call, so setDefaultName should run before any access; otherwise earlier values
     * stay in the old file.
     */
    private static String defaultName = "common_lib_sp";

    public static void setDefaultName(String name) {
        defaultName = name;
    }

    private static SharedPreferences sp(String name) {
        return CommonUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException from
     * SharedPreferences.
     */
    public static long getValue(String key, long defValue) {
        return sp(defaultName).getLong(key, defValue);
    }

    public static int getValue(String key, int defValue) {
        return sp(defaultName).getInt(key, defValue);
    }

    public static String getValue(String key, String defValue) {
        return getValue(defaultName, key, defValue);
    }

    public static String getValue(String name, String key, String defValue) {
        return sp(name).getString(key, defValue);
    }

    public static void setValue(String key, long value) {
        sp(defaultName).edit().putLong(key, value).apply();
    }

    public static void setValue(String key, int value) {
        sp(defaultName).edit().putInt(key, value).apply();
    }

    public static void setValue(String key, String value) {
        setValue(defaultName, key, value);
    }

    public static void setValue(String name, String key, String value) {
        sp(name).edit().putString(key, value).apply();
    }
}
