/*
 * Reports the total bytes a uid has received and sent, in kilobytes. When
 * WlbUtilities.ATLEAST_API_24 is true, it sums the rxBytes and txBytes arrays of a snapshot
 * fetched by reflection from the network stats service. Otherwise it adds the per-uid counters of
 * TrafficStats. Either path gives TrafficStats.UNSUPPORTED when it cannot read the data, and
 * getUidTrafficKbs turns that, like any non-positive total, into 0.
 */
package com.pelvivia.util;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TrafficStatsUtils {


    private static final String TAG = "TrafficStatsUtils";


    /**
     * 获取指定uid总流量
     *
     * @param uid
     * @return 总流量
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    @SuppressWarnings("unused")
    private static long getUidTrafficBytesWithApi(int uid) {
        long uidRxBytes = TrafficStats.getUidRxBytes(uid);
        long uidTxBytes = TrafficStats.getUidTxBytes(uid);
        // The sum is taken only when both counters are readable; if either is UNSUPPORTED,
        // UNSUPPORTED is returned.
        if (uidRxBytes != TrafficStats.UNSUPPORTED && uidTxBytes != TrafficStats.UNSUPPORTED) {
            return uidRxBytes + uidTxBytes;
        }
        return TrafficStats.UNSUPPORTED;
    }

    /**
     * 反射获取指定uid的总流量
     *
     * @param uid
     * @return 总流量
     */
    @SuppressWarnings("all")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static long getUidTrafficBytesWithReflect(int uid) {
        try {
            // getStatsService is a hidden TrafficStats method, so it is made accessible and
            // invoked statically to get the service instance.
            Method getStatusService = TrafficStats.class.getDeclaredMethod("getStatsService");
            Class iNetworkStatsClass = Class.forName("android.net.INetworkStatsService");
            getStatusService.setAccessible(true);
            Object iNetworkStatsService = getStatusService.invoke(null);

            Method getDataLayerSnapshotForUidMethod = iNetworkStatsClass.getDeclaredMethod("getDataLayerSnapshotForUid", Integer.TYPE);
            // The snapshot's rxBytes and txBytes are read as private fields by reflection, and
            // each array's entries are summed below.
            Object networkStatsHistory = getDataLayerSnapshotForUidMethod.invoke(iNetworkStatsService, uid);

            Field rxBytesField = networkStatsHistory.getClass().getDeclaredField("rxBytes");
            rxBytesField.setAccessible(true);
            Field txBytesField = networkStatsHistory.getClass().getDeclaredField("txBytes");
            txBytesField.setAccessible(true);
            long[] rxBytesArr = (long[]) rxBytesField.get(networkStatsHistory);
            long[] txBytesArr = (long[]) txBytesField.get(networkStatsHistory);

            long mobileRxBytes = 0;
            long mobileTxBytes = 0;
            // For example, rxBytes {100, 200} and txBytes {50} give 300 + 50 = 350 bytes.
            for (long bytes : rxBytesArr) {
                mobileRxBytes += bytes;
            }
            for (long bytes : txBytesArr) {
                mobileTxBytes += bytes;
            }
            return mobileRxBytes + mobileTxBytes;
        } catch (Exception e) {
            WlbLogger.t(TAG).w("getUidTrafficBytesWidthReflect occur error");
            // Any Exception in the reflective chain, including a missing method or field, returns
            // UNSUPPORTED instead of throwing.
            return TrafficStats.UNSUPPORTED;
        }
    }

    /**
     * 获取指定uid的总流量 单位 kb
     *
     * @param uid
     * @return 总流量
     */
    public static long getUidTrafficKbs(int uid) {
        long uidTrafficBytes = 0;

        if (WlbUtilities.ATLEAST_API_24) {
            uidTrafficBytes = getUidTrafficBytesWithReflect(uid);
        } else {
            uidTrafficBytes = getUidTrafficBytesWithApi(uid);

        }
        // UNSUPPORTED and zero both map to 0 kilobytes; only a positive byte count goes through
        // WlbUtilities.bytesToKbs.
        if (uidTrafficBytes <= 0) {
            return 0;
        }
        return WlbUtilities.bytesToKbs(uidTrafficBytes);
    }

}
