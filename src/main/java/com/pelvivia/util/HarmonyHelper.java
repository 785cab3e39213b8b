/*
 * Detects HarmonyOS by reading the OS brand from the BuildEx class through reflection, and reads
 * the platform version from a system property. It also reports the pure mode setting on that
 * system. Failed lookups fall back to empty strings, so a device without these classes reports no
 * HarmonyOS.
 */
package com.pelvivia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class HarmonyHelper {

    private static final String TAG = "HarmonyHelper";

    private static final String HARMONY_UI = "harmony";

    private static String getProp(String property, String defaultValue) {
        String value = null;
        try {
            // SystemProperties is not public API, so it is reached by reflection; an empty value
            // or any Throwable gives defaultValue.
            @SuppressLint("PrivateApi") Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            value = (String) method.invoke(spClz, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            value = defaultValue;
        }
        return value;
    }

    public static String harmonyOS() {
        // Uses contains, so any brand string holding harmony matches here, while isHarmonyOs below
        // needs an exact match.
        if (osBandName().contains(HARMONY_UI)) {
            return "HarmonyOS";
        }
        return "";
    }

    public static String harmonyOsVersion() {
        // Returns an empty string when the property is missing or unreadable.
        String version = getProp("hw_sc.build.platform.version", "");
        WlbLogger.t(TAG).d("harmonyOsv: " + version);
        return version;
    }

    private static String osBandName() {
        String osName = "";
        try {
            // When BuildEx or getOsBrand is missing, the Throwable is printed and the empty brand
            // is returned, which matches neither check.
            Class buildEx = Class.forName("com.huawei.system.BuildEx");
            Method method = buildEx.getMethod("getOsBrand");
            osName = (String) method.invoke(buildEx);
            WlbLogger.t(TAG).d("osName: " + osName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return osName;
    }


    private static boolean isHarmonyOs() {
        return osBandName().equals(HARMONY_UI);
    }


    /**
     * @return 0 - 开启纯净模式；1 - 未开启纯净模式
     */
    public static int readPureModeState(Context context) {
        // Non-HarmonyOS devices report 1, as do a null context and an error while reading the
        // setting.
        boolean isHarOS = isHarmonyOs();
        if (!isHarOS) {
            WlbLogger.t(TAG).d("harmonyPureModeState: false, is not harmonyOS");
            return 1;
        }
        int state = 1;
        if (context != null) {
            try {
                // A missing pure_mode_state setting reads as 0, which the doc comment above counts
                // as pure mode on.
                state = Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", 0);
            } catch (Exception e) {
                e.printStackTrace();
                state = 1;
            }
        }
        WlbLogger.t(TAG).d("harmonyPureModeState: " + (state == 0));
        return state;
    }
}
