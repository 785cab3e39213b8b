/*
 * Reads and writes strings and booleans in one private SharedPreferences file. A null context
 * makes reads return "" or false and makes writes do nothing.
 */
package com.zendevan.library1.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户中心的本地存储
 */
public class DataUtil {
    private static final String SP_NAME = "usercenter_sp";

    private static SharedPreferences sp(Context context) {
        // Every call resolves the same file through the application context, so any Context passed
        // in sees the same data.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharePreData(Context context, String key) {
        return getString(context, key);
    }

    public static String getString(Context context, String key) {
        if (context == null) {
            return "";
        }
        return sp(context).getString(key, "");
    }

    public static void setStringToSharedPre(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // apply updates memory at once and writes to disk in the background, so a read right after
        // it sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void setBooleanToSharedPre(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return context != null && sp(context).getBoolean(key, false);
    }
}
