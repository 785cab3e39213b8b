/*
 * Builds paths inside the app's internal files directory. A nested dirName such as "a/b" is
 * created in full by mkdirs.
 */
package com.jaltetor.commonlib.utils;

import android.content.Context;

import java.io.File;

public class PlantStorageUtil {
    /**
     * 应用私有目录 files 下的子目录，不存在时创建
     */
    public static String getFilesDir(Context context, String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
