/*
 * Static helpers that ask Android's PackageManager and Settings about the running app or another
 * named package: its package name, the device ANDROID_ID, icon, label, manifest meta-data, version
 * codes and whether a package is installed. Each public method answers a null context with a
 * neutral value ("", null, 0 or false) instead of throwing, and PackageManager lookup failures are
 * caught and mapped to those same values. The version-code methods both go through
 * getPackageInfoOrNull. The one piece of shared state, cachedAppLabel, keeps the label found by
 * getAppLabelCached for later calls.
 */
package app.logging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.provider.Settings;
import android.text.TextUtils;

public class AppInfoUtils {

    /**
     * Shared across all calls and contexts; getAppLabelCached refills it whenever it is null or
     * empty, so a lookup that failed is tried again on the next call.
     */
    private static CharSequence cachedAppLabel;

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {

        if (context == null) {
            return "";
        }

        String pkgName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Asks about the context's own package with no flags and keeps the name recorded
                // there; if the lookup throws, the catches below leave pkgName empty.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    pkgName = packageInfo.packageName;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pkgName;
    }

    /**
     * 通过 ContentResolver 查询 Settings.Secure 中的 ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        if (context != null) {
            // For a non-null context the value from Settings.Secure is returned as it comes back.
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }


    /**
     * 获取应用图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {

        if (context == null) {
            return null;
        }

        Context ctx = context.getApplicationContext();
        if (packageName != null) {
            try {
                PackageManager pm = ctx.getPackageManager();
                // Loads the icon from the package's ApplicationInfo; an unknown package throws
                // NameNotFoundException, which the catch turns into a null result.
                return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 获取应用在手机上显示的名称
     */
    public static CharSequence getAppLabel(Context context, String packageName) {
        // TextUtils.isEmpty is true for null as well as "", so past this point packageName is
        // never null and the later null check always passes.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }

        Context ctx = context.getApplicationContext();
        CharSequence appName = "";
        if (packageName != null) {
            try {
                PackageManager pm = ctx.getPackageManager();
                // Assigns and returns the label in one step; on an exception appName stays empty
                // and is returned at the end.
                return appName = pm.getApplicationInfo(packageName, 0).loadLabel(pm);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        return appName;
    }


    public static String getFileProviderAuthority(Context context) {
        // The authority is the package name plus a fixed suffix, e.g. a package com.example.app
        // gives com.example.app.login.FileProvider.
        return context == null ? "" : context.getPackageName() + ".login.FileProvider";
    }

    private static PackageInfo getCurrentPackageInfo(Context context) {
        // Flags 0 fills only the basic PackageInfo fields, which include versionCode.
        return getCurrentPackageInfoWithFlags(context, 0);
    }

    public static String getMetaDataValue(Context context, String key) {
        String metaValue = "";
        if (context == null || TextUtils.isEmpty(key)) {
            return metaValue;
        }

        ApplicationInfo appInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed for appInfo.metaData to be filled; without it the bundle
                // is null and every key would come back empty.
                appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }

            if (appInfo == null) {
                return metaValue;
            }
        } catch (Exception e) {
            return metaValue;
        }

        BaseBundle metaData = appInfo.metaData;
        if (metaData != null && metaData.containsKey(key)) {
            // The value is read as a string first; an integer manifest value gives no string, so
            // the fallback reads it as an int and appends it to "", e.g. 42 becomes "42". Any
            // other type, or an empty string value, ends up as "0".
            metaValue = appInfo.metaData.getString(key);
            if (TextUtils.isEmpty(metaValue)) {
                metaValue = appInfo.metaData.getInt(key) + "";
            }
        }

        return metaValue;
    }


    private static PackageInfo getCurrentPackageInfoWithFlags(Context context, int flags) {
        if (context == null) {
            return null;
        }

        // Looks up the context's own package with the caller's flags.
        return getPackageInfoOrNull(context, context.getPackageName(), flags);
    }

    private static PackageInfo getPackageInfoOrNull(Context context, String packageName, int flags) {
        if (context == null) {
            return null;
        }

        try {
            // Any failure, including NameNotFoundException for an absent package, is reported as
            // null.
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }


    public static CharSequence getAppLabelCached(Context context) {
        // On a cache hit the context is not consulted at all, so the first non-empty label is
        // reused for every later call.
        if (TextUtils.isEmpty(cachedAppLabel)) {
            cachedAppLabel = getAppLabel(context, getPackageName(context));
        }

        return cachedAppLabel;
    }

    public static int getAppVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        PackageInfo pkgInfo = getCurrentPackageInfo(context.getApplicationContext());
        // 0 stands both for a null context and for a failed lookup, so callers cannot tell these
        // apart.
        return pkgInfo != null ? pkgInfo.versionCode : 0;
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return 0;
        }

        PackageInfo pkgInfo = getPackageInfoOrNull(context.getApplicationContext(), packageName, 0);
        if (pkgInfo != null) {
            return pkgInfo.versionCode;
        } else {
            return 0;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            // The returned PackageInfo is discarded; reaching the next line means the package
            // exists, while NameNotFoundException or any other exception lands in the catch and
            // gives false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;

        } catch (Exception e) {
            // 抛出找不到的异常，说明该程序未安装
            return false;
        }
    }

}
