package com.jaltetor.upgradecore.utils;

import android.os.Build;

public class SystemInfoUtils {
    public static String getOsName() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
