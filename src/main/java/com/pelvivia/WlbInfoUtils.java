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
        return WlbDeviceUtils.getAndroidIDUseCache(context, defValue);
    }

    public static String getIMEI(Context context, String defValue) {
        return WlbDeviceUtils.getIMEIUseCache(context, defValue);
    }

    public static String getIMEI2(Context context, String defValue) {
        return WlbDeviceUtils.getIMEI2UseCache(context, defValue);
    }

    public static String getMEID(Context context, String defValue) {
        return WlbDeviceUtils.getMEIDUseCache(context, defValue);
    }

    public static String getMAC(Context context, String defValue) {
        return WlbDeviceUtils.getMACUseCache(context, defValue);
    }

    public static String getIMSI(Context context, String defValue) {
        return WlbDeviceUtils.getIMSIUseCache(context, defValue);
    }

    public static String getICCID(Context context, String defValue) {
        return WlbDeviceUtils.getICCIDUseCache(context, defValue);
    }

    public static String getSerial(Context context, String defValue) {
        return WlbDeviceUtils.getSerialUseCache(context, defValue);
    }

    public static String getFirstInstallChannel(Context context, String defValue) {
        return WlbProjectInfoUtils.getFirstInstallChannel(context, defValue);
    }
}
