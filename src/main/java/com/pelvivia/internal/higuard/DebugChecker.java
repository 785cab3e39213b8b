/*
 * Treats the app as running in a debugging setup when any of three signals holds: a Java debugger
 * is attached, the app's flags mark it debuggable, or the battery reports USB as its power source.
 * check tests them in that order and stops at the first true one.
 */
package com.pelvivia.internal.higuard;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Debug;

public class DebugChecker {

    public static boolean check(Context context) {
        return checkIsDebuggerConnected() || checkIsDebugVersion(context) || checkIsUsbCharging(context);
    }

    public static boolean checkIsDebugVersion(Context context) {
        int flag = context.getApplicationInfo().flags;
        return  (flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean checkIsDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }

    /**
     * 是否通过 USB 连接充电
     */
    public static boolean checkIsUsbCharging(Context context) {
        // Passing a null receiver only returns the last sticky battery broadcast without
        // subscribing, so there is nothing to unregister.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return false;
        }
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return plugged == BatteryManager.BATTERY_PLUGGED_USB;
    }

}
