// Stand-in for Umeng's UMConfigure (the Umeng SDK is not served): keeps the app key and channel
// given at pre-init, as the analytics stand-in reads them.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static volatile String appKey;
    private static volatile String channel;

    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }

    public static boolean isPreInited() {
        return appKey != null;
    }
}
