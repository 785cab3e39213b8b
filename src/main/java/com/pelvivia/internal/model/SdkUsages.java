/*
 * Gives every project the same preferences file and keeps the largest used-days count seen.
 */
package com.pelvivia.internal.model;

import android.content.Context;

import com.pelvivia.util.sp.IPrefAccessor;
import com.pelvivia.util.sp.WlbSpUtils;

/**
 * SDK 全局偏好（所有项目共用）及使用天数
 */
public class SdkUsages {
    private static final String GLOBAL_PREF_NAME = "wlb_statistic_global";
    private static final String KEY_USED_DAYS = "sdk_used_days";

    public static IPrefAccessor getGlobalPref(Context context) {
        return WlbSpUtils.getPrefAccessor(context, GLOBAL_PREF_NAME);
    }

    /**
     * 旧版本记录的使用天数更多时采用旧值
     */
    public static void migrateUsedDays(Context context, int days) {
        IPrefAccessor pref = getGlobalPref(context);
        // A missing value reads as 0, so with 5 stored, days 3 leaves 5, days 8 writes 8, and days
        // 0 never writes.
        if (days > pref.getInt(KEY_USED_DAYS, 0)) {
            pref.putInt(KEY_USED_DAYS, days);
        }
    }
}
