package com.pelvivia.internal;

import android.content.Context;

/**
 * 统计SDK持有的应用 Context，由 WlbStatistic.init 设置
 */
public class SdkAppState {
    private static volatile Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }
}
