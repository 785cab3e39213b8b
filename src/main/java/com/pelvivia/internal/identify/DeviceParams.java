/*
 * Snapshot of device identifiers read through WlbInfoUtils, plus Build.DEVICE, kept so one
 * snapshot can be compared with another to see whether hardware parameters changed.
 * createNewestParams fills all seven fields, passing an empty default to each reader. equals
 * compares the fields by value, and nothing else writes them, so a changed snapshot means building
 * a new one.
 */
package com.pelvivia.internal.identify;

import android.content.Context;
import android.os.Build;

import com.pelvivia.WlbInfoUtils;
import com.pelvivia.util.json.IJsonAble;

/**
 * 用来判断设备硬件参数是否发生了变化。
 */
public class DeviceParams implements IJsonAble {
    private String imei1;
    private String imei2;

    private String meid;
    private String mac;
    private String androidId;
    private String serial;
    private String device;

    /**
     * A null context yields null rather than an empty snapshot, so callers must check before
     * comparing.
     */
    public static DeviceParams createNewestParams(Context context) {
        if (context == null) {
            return null;
        }
        DeviceParams params = new DeviceParams();
        params.imei1 = WlbInfoUtils.getIMEI(context, "");
        params.imei2 = WlbInfoUtils.getIMEI2(context, "");
        params.meid = WlbInfoUtils.getMEID(context, "");
        params.mac = WlbInfoUtils.getMAC(context, "");
        params.androidId = WlbInfoUtils.getAndroidID(context, "");
        params.serial = WlbInfoUtils.getSerial(context, "");
        params.device = Build.DEVICE;
        return params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof DeviceParams) {
            DeviceParams another = (DeviceParams) o;
            // Each comparison calls equals on the other snapshot's field, so both objects need
            // non-null fields; the empty defaults passed in createNewestParams are meant to keep
            // them filled.
            return another.imei1.equals(this.imei1) && another.imei2.equals(this.imei2)
                    && another.meid.equals(this.meid) && another.mac.equals(this.mac)
                    && another.serial.equals(this.serial) && another.device.equals(this.device)
                    && another.androidId.equals(this.androidId);
        }
        return false;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getDevice() {
        return device;
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public String getMac() {
        return mac;
    }

    public String getMeid() {
        return meid;
    }

    public String getSerial() {
        return serial;
    }
}
