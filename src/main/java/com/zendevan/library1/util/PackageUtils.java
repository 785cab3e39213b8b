/*
 * Asks the package manager whether a package is installed and reads this app's version code and
 * label. It also builds a file provider authority from the package name.
 */
package com.zendevan.library1.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // Flags 0 requests no extra package details. Only NameNotFoundException is caught
            // here, so other exceptions from the lookup propagate.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any failure, including a null context, yields 0.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getSelfLabel(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAuthority(Context context) {
        // For package com.example.app this returns "com.example.app.fileprovider". Unlike the
        // other methods, there is no null guard, so context must not be null.
        return context.getPackageName() + ".fileprovider";
    }
}
