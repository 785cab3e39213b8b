package com.pelvivia.internal;

import android.content.Context;

import com.pelvivia.internal.model.SdkUsages;

/**
 * 应用到达（装机数据）上报状态
 */
public class AppArriveReceiver {
    private static final String KEY_APP_ARRIVE_COMPLETE = "app_arrive_complete";

    public static void setAppArriveComplete(Context context) {
        if (context != null) {
            SdkUsages.getGlobalPref(context).putBoolean(KEY_APP_ARRIVE_COMPLETE, true);
        }
    }
}
