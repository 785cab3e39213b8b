/*
 * Answers connectivity questions from ConnectivityManager's active network. A null context or a
 * missing service counts as no network rather than throwing.
 */
package com.jaltetor.commonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateUtils {

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Requires both a connection and TYPE_WIFI, so a wifi network that is still connecting
        // does not count.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi"、"mobile"，无网络时为 "none"
     */
    public static String getNetworkType() {
        Context context = CommonUtil.getContext();
        // Wifi is tested first because a connected wifi network would also pass isNetworkConnected
        // and be reported as "mobile".
        if (isWifiNetwork(context)) {
            return "wifi";
        }
        return isNetworkConnected(context) ? "mobile" : "none";
    }
}
