/*
 * Builds the path of a preferences XML file, and checks the external storage state together with
 * the write permission.
 */
package com.pelvivia.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class WlbFileUtils {

    public static File getSharedPrefFile(Context context, String prefName) {
        if (context == null || prefName == null) {
            return null;
        }
        File dataDir = context.getApplicationInfo().dataDir == null ? null : new File(context.getApplicationInfo().dataDir);
        if (dataDir == null) {
            return null;
        }
        // Only builds the path and never checks that the file exists; for example, the name
        // wlb_statistic_global gives dataDir/shared_prefs/wlb_statistic_global.xml.
        return new File(new File(dataDir, "shared_prefs"), prefName + ".xml");
    }

    /**
     * 外部存储已挂载且有写权限
     */
    public static boolean isExternalStorageWritable(Context context) {
        // The checks short-circuit, so the permission lookup runs only when storage is mounted.
        return context != null
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && WlbPermissionUtils.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
