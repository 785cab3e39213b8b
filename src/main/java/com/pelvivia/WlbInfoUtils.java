package com.pelvivia;

import android.content.Context;

import com.pelvivia.internal.identify.WlbIdentifier;
import com.pelvivia.util.WlbDeviceUtils;
import com.pelvivia.util.WlbProjectInfoUtils;

/**
 * 对外提供的设备与标识信息
 */
public class WlbInfoUtils {

    public static String getWlbUid(Context context, String defValue) {
        return WlbIdentifier.getOrCreateUID(context, defValue);
    }

    public static String getWlbUUid(Context context, String defValue) {
        return WlbIdentifier.getUUID(context, defValue);
    }

    public static String getWlbQUid(Context context, String defValue) {
        return WlbIdentifier.getOrCreateQUID(context, defValue);
    }

    public static String getAndroidID(Context context, String defValue) {
        return WlbDeviceUtils.getAndroidID(context, defValue);
    }

    public static String getIMEI(Context context, String defValue) {
        return WlbDeviceUtils.getIMEI(context, defValue);
    }

    public static String getIMEI2(Context context, String defValue) {
        return WlbDeviceUtils.getIMEI2(context, defValue);
    }

    public static String getMEID(Context context, String defValue) {
        return WlbDeviceUtils.getMEID(context, defValue);
    }

    public static String getMAC(Context context, String defValue) {
        return WlbDeviceUtils.getMAC(context, defValue);
    }

    public static String getIMSI(Context context, String defValue) {
        return WlbDeviceUtils.getIMSI(context, defValue);
    }

    public static String getICCID(Context context, String defValue) {
        return WlbDeviceUtils.getICCID(context, defValue);
    }

    public static String getSerial(Context context, String defValue) {
        return WlbDeviceUtils.getSerial(context, defValue);
    }

    public static String getFirstInstallChannel(Context context, String defValue) {
        return WlbProjectInfoUtils.getFirstInstallChannel(context, defValue);
    }
}
