package com.pelvivia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class WlbApkInfoUtils {

    private static final String TAG = "WlbApkInfoUtils";


    /**
     * 默认是0
     */
    private static long targetSdkVersion;

    /**
     * 是否是系统应用。
     *
     * @param context App context
     * @return 是否是系统应用
     */
    public static boolean isSystemApp(final Context context) {
        // context must be non-null, because its package name is read before delegating.
        return WlbPMUtils.isSystemApp(context,context.getPackageName());
    }

    /**
     * Get the value of manifest tag meta-data.
     *
     * @param context App context
     * @param key     The key of tag meta-data
     * @return The value of tag meta-data
     */
    public static String getManifestMetaData(final Context context, String key,
                                             String defaultValue) {
        // Any value type is converted with String.valueOf. For example, an integer meta-data value
        // of 5 returns "5".
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A null metaData bundle throws NullPointerException here, which the catch turns into
            // defaultValue.
            Object object = ai.metaData.get(key);
            if (object != null) {
                return String.valueOf(object);
            } else {
                return defaultValue;
            }

        } catch (Exception e) {
            WlbLogger.t(TAG).e(e, "getManifestMetaData error with key: %s", key);
        }
        return defaultValue;
    }

    private static String sAppVersionName;

    /**
     * Get the App version name.
     *
     * @param context App context
     * @return App version name
     */
    public static String getAppVersionName(final Context context, String defaultVal) {
        if (context != null) {
            // Only a nonempty name counts as cached. A null versionName is returned, and the
            // package manager is queried again on the next call.
            if (!TextUtils.isEmpty(sAppVersionName))
                return sAppVersionName;
            PackageInfo pi = getPackageInfo(context);
            if (pi != null) {
                sAppVersionName = pi.versionName;
                return sAppVersionName;
            }
        }
        return defaultVal;
    }

    private static int sAppVersionCode;

    /**
     * Get the App version code.
     *
     * @param context App context
     * @return App version code
     */
    public static int getAppVersionCode(final Context context, int defaultVal) {
        if (context != null) {
            // 0 means "not yet cached", so an app whose versionCode is really 0 queries the
            // package manager on every call.
            if (sAppVersionCode != 0) return sAppVersionCode;
            PackageInfo pi = getPackageInfo(context);
            if (pi != null) {
                sAppVersionCode = pi.versionCode;
                return sAppVersionCode;
            }
        }
        return defaultVal;
    }

    /**
     * Return the package information.
     *
     * @return the package information
     */
    private static PackageInfo getPackageInfo(final Context context) {
        // Returns null on a null context or a lookup failure. Callers fall back to their default.
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            WlbLogger.t(TAG).e(e, "getPackageInfo error");
            return null;
        }
    }


    /**
     * 获取 targetSdkVersion
     */
    public static long getTargetSdkVersion(Context context) {
        try {
            long version = targetSdkVersion;
            // 0 doubles as "not loaded". The value is read once from the context and served from
            // the field afterwards.
            if (version > 0) {
                // 缓存命中
                return targetSdkVersion;
            }
            if (context != null) {
                targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Returns 0 when no context was ever supplied or the read failed.
        return targetSdkVersion;
    }

}
