/*
 * Each DeviceInfo constant marks itself as read in one static set shared by all constants; callers
 * check canRun, read the value, then call hadRun.
 */
package com.pelvivia.util;

import android.content.Context;

import java.util.EnumSet;

/**
 * 设备信息读取的合规控制：用户同意隐私政策后，每项信息每个进程只从系统读取一次，之后用本地缓存
 */
public class DeviceUtilRunner {

    public enum DeviceInfo {
        ANDROID_ID, ICCID, IMEI, IMEI2, IMSI, MAC, MEID, SENSOR_SIZE, SERIAL;

        /**
         * The set is never cleared, so a mark lasts for the whole process; every access is
         * synchronized on the set.
         */
        private static final EnumSet<DeviceInfo> RUN = EnumSet.noneOf(DeviceInfo.class);

        public boolean canRun(Context context) {
            if (context == null || !PrivacyUtils.getUserPrivacyGrant()) {
                return false;
            }
            synchronized (RUN) {
                return !RUN.contains(this);
            }
        }

        public void hadRun(Context context) {
            synchronized (RUN) {
                RUN.add(this);
            }
        }
    }
}
