/*
 * Two thin lookups through WlbSystemProp, each with its own fixed key, passing the caller's
 * fallback value straight through.
 */
package com.pelvivia.util;

import android.content.Context;

/**
 * 同一开发者的应用之间共享的账号信息（保存在共享的系统属性文件中）
 */
public class WlbPlanetUtils {
    private static final String PROP_PASSID = "prop_passid";
    private static final String PROP_PHONE = "prop_phone";

    /**
     * Returns whatever WlbSystemProp returns, with no check or trimming here.
     */
    public static String getPlanetPassId(Context context, String defaultVal) {
        return WlbSystemProp.getString(context, PROP_PASSID, defaultVal);
    }

    public static String getPlanetPhone(Context context, String defaultVal) {
        return WlbSystemProp.getString(context, PROP_PHONE, defaultVal);
    }
}
