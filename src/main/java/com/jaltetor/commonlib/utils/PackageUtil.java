/*
 * Reads this app's own package info through CommonUtil's context; the version lookups fall back to
 * 0 or "" when reading fails.
 */
package com.jaltetor.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtil {

    private static PackageInfo getPackageInfo() {
        Context context = CommonUtil.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // versionCode is the deprecated int field; a result of 0 can also mean the lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static int getTargetSdkVersion() {
        // Unlike the other methods, this one has no fallback and uses CommonUtil's context
        // directly.
        return CommonUtil.getContext().getApplicationInfo().targetSdkVersion;
    }
}
