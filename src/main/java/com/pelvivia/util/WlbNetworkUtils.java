/*
 * Answers simple connectivity questions using the platform ConnectivityManager and
 * TelephonyManager: a text label for the active network type, the SIM operator code, and whether
 * any network is connected. Each method catches failures and returns "unknown", an empty string or
 * false instead of throwing.
 */
package com.pelvivia.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 用户网络相关工具类
 */
public class WlbNetworkUtils {

    private static final String TAG = "WlbNetworkUtils";

    public static final String NETWORK_TYPE_UNKNOWN = "unknown";

    public static final String NETWORK_TYPE_WIFI = "WiFi";

    /**
     * 2G
     */
    public static final String NETWORK_TYPE_2G = "2G";

    /**
     * 3G
     */
    public static final String NETWORK_TYPE_3G = "3G";

    /**
     * 4G
     */
    public static final String NETWORK_TYPE_4G = "4G";

    /**
     * 获取当前网络状态文字描述。
     */
    public static String getNetworkTypeDes(Context context) {
        if (context == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        try {
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // A missing or disconnected active network reports unknown before its type is
            // examined.
            if (activeNetInfo == null || !activeNetInfo.isConnected()) {
                return NETWORK_TYPE_UNKNOWN;
            }
            int netType = activeNetInfo.getType();
            int mobileSubType = activeNetInfo.getSubtype();
            // Wi-Fi ignores the subtype. For mobile, only the seven subtypes named below are
            // mapped, so any other subtype, and any type other than Wi-Fi or mobile, reaches the
            // final unknown. For example, a mobile network with subtype LTE gives "4G", and one
            // with subtype HSPA gives "unknown".
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_TYPE_WIFI;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                if (mobileSubType == TelephonyManager.NETWORK_TYPE_GPRS || mobileSubType == TelephonyManager.NETWORK_TYPE_EDGE
                        || mobileSubType == TelephonyManager.NETWORK_TYPE_CDMA) {
                    return NETWORK_TYPE_2G;
                } else if (mobileSubType == TelephonyManager.NETWORK_TYPE_UMTS || mobileSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || mobileSubType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
                    return NETWORK_TYPE_3G;
                } else if (mobileSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                    return NETWORK_TYPE_4G;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NETWORK_TYPE_UNKNOWN;
    }


    public static String getOperator(Context context) {
        String providersName = "";
        // A null context or a missing telephony service throws inside the try and is caught, so
        // the result stays the empty string.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator gives the SIM's MCC and MNC digits as one string.
            providersName = telephonyManager.getSimOperator();
            WlbLogger.t(TAG).d("getOperator: " + providersName);

        } catch (Throwable th) {
            return providersName;
        }
        return providersName;
    }

    /**
     * 获取当前网络状态。(WIFI/Mobile)
     *
     * @return 连接可用时返回true, 否则返回false。
     */
    @SuppressWarnings("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        // Without ACCESS_NETWORK_STATE the answer is false, and the connectivity service is never
        // queried.
        boolean hasPermission = WlbPermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if (!hasPermission) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        try {
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // Any connected active network counts, whatever its type.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
