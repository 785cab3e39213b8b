/*
 * Keeps a small key/value store in a hidden properties file at the root of external storage,
 * loading the whole file and, on writes, rewriting it on every call. Both operations act only when
 * the context is non-null, the key (and value for writes) is non-empty, external storage is
 * writable and the target SDK is 28 or lower. Otherwise reads return the default and writes do
 * nothing. The PROP_* constants are keys for callers.
 */
package com.pelvivia.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

public class WlbSystemProp {

    private static final String WLB_PROP_FILE_NAME = ".wlb_sys_prop";

    private static File getFile() {
        return new File(Environment.getExternalStorageDirectory(), WLB_PROP_FILE_NAME);
    }

    public static final String PROP_UUID = "prop_uuid";
    public static final String PROP_IMEI = "prop_imei";
    public static final String PROP_MAC = "prop_mac";
    public static final String PROP_UID = "prop_uid";
    public static final String PROP_QUID = "prop_quid";

    public static String getString(Context context, String key, String defaultVal) {
        // 1. 必须SD卡读写权限
        // 2. 仅 targetSdkVersion <= 28 时使用
        if (context != null &&
                !TextUtils.isEmpty(key) &&
                WlbFileUtils.isExternalStorageWritable(context) &&
                WlbApkInfoUtils.getTargetSdkVersion(context) <= 28) {
            Properties properties = new Properties();
            File file = getFile();
            if (file.exists()) {
                FileReader inputStream = null;
                try {
                    inputStream = new FileReader(file);
                    properties.load(inputStream);
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    WlbIoUtils.closeSilently(inputStream);
                }
                // If loading failed, the properties object is empty and the default is returned.
                return properties.getProperty(key, defaultVal);
            }
        }
        return defaultVal;
    }

    public static void putString(Context context, String key, String value, boolean overlay) {
        // 1. 必须SD卡读写权限
        // 2. 仅 targetSdkVersion <= 28 时使用
        if (context != null &&
                !WlbTextUtils.isAnyEmpty(key, value) &&
                WlbFileUtils.isExternalStorageWritable(context) &&
                WlbApkInfoUtils.getTargetSdkVersion(context) <= 28) {
            Properties properties = new Properties();
            File file = getFile();
            FileReader inputStream = null;
            if (file != null) {
                try {
                    if (file.exists()) {
                        inputStream = new FileReader(file);
                        properties.load(inputStream);
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    WlbIoUtils.closeSilently(inputStream);
                }
            }
            // Without overlay, an existing non-empty value is kept; for example,
            // putStringNoOverlay with "b" leaves a stored "a" in place.
            if (!TextUtils.isEmpty(properties.getProperty(key, "")) && !overlay) {
                return;
            }
            properties.setProperty(key, value);
            FileWriter outputStream = null;
            try {
                if (file.exists() || file.createNewFile()) {
                    outputStream = new FileWriter(file);
                    // Writes every loaded key plus the new one; if the earlier load failed, the
                    // file is replaced by just this entry.
                    properties.store(outputStream, null);
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                WlbIoUtils.closeSilently(outputStream);
            }
        }
    }

    /**
     * Writes the value only when the key is absent or empty.
     */
    public static void putStringNoOverlay(Context context, String key, String value) {
        putString(context, key, value, false);
    }

}
