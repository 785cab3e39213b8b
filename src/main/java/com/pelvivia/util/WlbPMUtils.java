/*
 * Queries the PackageManager for installed packages and classifies them. getInstalledPackages
 * fetches the whole list once and either returns it as is or filters it with isSystemApp or
 * isThirdApp, depending on a type constant. The public list methods only choose that constant.
 * Separate helpers read a package's version name, but only after the user's privacy grant, and
 * test whether a named package is a system app.
 */
package com.pelvivia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * PackageManager相关工具类
 */
public class WlbPMUtils {

    /**
     * Internal selectors: 1 for all, 2 for system and 3 for third-party apps.
     */
    private static final int TYPE_ALL_APP = 1;
    private static final int TYPE_SYSTEM_APP = TYPE_ALL_APP + 1;
    private static final int TYPE_THIRD_APP = TYPE_SYSTEM_APP + 1;


    /**
     * 获取所有安装的App列表。
     */
    public static List<PackageInfo> getAllPackages(Context context) {
        return getInstalledPackages(context, TYPE_ALL_APP);
    }

    /**
     * 通过参数决定，获取各种App列表。
     */
    private static List<PackageInfo> getInstalledPackages(Context context, int appType) {
        // Stays the immutable empty list when context is null or the query throws, so callers get
        // no packages rather than an exception.
        List<PackageInfo> result = Collections.emptyList();
        if (context == null) {
            return result;
        }

        try {
            // 此处需要获取程序所有的应用列表，可能需要“程序列表读取”敏感权限。
            result = context.getPackageManager().getInstalledPackages(0);
        } catch (Exception ignored) {

        }

        // The platform list is returned directly; only the filtered types build a new LinkedList.
        if (appType == TYPE_ALL_APP) {
            return result;
        }

        List<PackageInfo> infoList = new LinkedList<PackageInfo>();
        for (PackageInfo info : result) {
            ApplicationInfo appInfo = info.applicationInfo;
            // For TYPE_THIRD_APP, a non-system package named com.example.app is kept, while a
            // non-system package under com.vivo is dropped.
            if ((appType == TYPE_SYSTEM_APP && isSystemApp(appInfo))
                    || (appType == TYPE_THIRD_APP && isThirdApp(appInfo))) {
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * 获取用户安装的第三方App列表。
     */
    public static List<PackageInfo> getInstalledThirdPackages(Context context) {
        return getInstalledPackages(context, TYPE_THIRD_APP);
    }

    /**
     * 获取应用版本号
     */
    public static String getPkgVersionName(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return "";
        }

        // Without the privacy grant no lookup happens; an uninstalled package also yields ""
        // through the catch.
        boolean hasPrivacyAuthorization = PrivacyUtils.getUserPrivacyGrant();
        if (!hasPrivacyAuthorization) {
            return "";
        }
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return pkgInfo.versionName;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * 判断是否系统App
     */
    public static boolean isSystemApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException for an uninstalled package is printed and yields false.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return isSystemApp(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断当前app是否是第三方app
     */
    public static boolean isThirdApp(ApplicationInfo info) {
        if (info == null) {
            return false;
        }
        // System and updated system apps are never counted as third-party.
        if (isSystemApp(info)) {
            return false;
        }

        String pkgName = info.packageName;
        // Packages under these vendor prefixes are not counted as third-party even without system
        // flags.
        if (pkgName.startsWith("com.huawei") ||
                pkgName.startsWith("com.vivo") ||
                pkgName.startsWith("com.oppo") ||
                pkgName.startsWith("com.miui") ||
                pkgName.startsWith("com.gionee")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否系统App
     */
    public static boolean isSystemApp(ApplicationInfo appInfo) {
        if (appInfo == null) {
            return false;
        }

        // 1、如果系统中安装的APK则 appInfo.flags & ApplicationInfo.FLAG_SYSTEM 不为0
        // 2、更新过的系统App，appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP 不为0
        return ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                || ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }
}
