/*
 * Sends app failures to the main client. An ANR is reported as an error with the ANR tag and is
 * also counted as a self event. Crashes are limited to one per minute by a timestamp in the global
 * prefs; each one that passes is counted by SelfReporter, reported and flushed at once. Process
 * flags are sent only when process monitoring is enabled in WlbConfigure.
 */
package com.pelvivia.internal.reporter;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.IWlbClient;
import com.pelvivia.WlbConfigure;
import com.pelvivia.internal.client.WlbClientManager;
import com.pelvivia.internal.client.ability.IClientImpl;
import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.util.WlbLogger;

import java.util.concurrent.TimeUnit;

public class AppReporter {
    private static final String KEY_LAST_CRASH_REPORT_TIME = "crash_report_time";
    private static final String TAG = "AppReporter";
    private static final String TAG_ERROR_OF_ANR = "app_anr";
    private static final String TAG_ERROR_OF_APP = "app";

    private static long getLastCrashTimeMillis(Context context) {
        return SdkUsages.getGlobalPref(context).getLong(KEY_LAST_CRASH_REPORT_TIME, 0L);
    }

    public static void reportANR(Context context, String anrMessage) {
        if (context == null || TextUtils.isEmpty(anrMessage)) {
            return;
        }
        WlbLogger.t(TAG).w("reportANR: %s", anrMessage);
        IWlbClient mainClient = WlbClientManager.getMainClient(context);
        if (mainClient != null) {
            mainClient.reportError(TAG_ERROR_OF_ANR, anrMessage);
        }
        SelfReporter.reportEvent(context, SelfReporter.EVENT_APP_ANR);
    }

    public static void reportCrash(Context context, Throwable throwable) {
        if (context == null || throwable == null) {
            return;
        }
        IClientImpl mainClient = WlbClientManager.getMainClient(context);
        // With no main client, a crash is neither recorded nor counted, and the timestamp is not
        // updated.
        if (mainClient != null) {
            long lastCrashTimeMillis = getLastCrashTimeMillis(context);
            long currentTimeMillis = System.currentTimeMillis();
            // Math.abs also covers a clock that has moved backwards. Last crash at 100000 and now
            // at 130000 gives 30000, which is under 60000, so the crash is skipped; the default of
            // 0 lets the first crash through.
            if (Math.abs(currentTimeMillis - lastCrashTimeMillis) < TimeUnit.MINUTES.toMillis(1L)) {
                WlbLogger.t(TAG).w("距离上次异常未超过一分钟，不上报");
                return;
            }
            // The timestamp is stored before reporting, so the one-minute window starts at this
            // crash.
            setLastCrashTimeMillis(context, currentTimeMillis);
            SelfReporter.statisticCrash(context, throwable);
            mainClient.reportError(TAG_ERROR_OF_APP, throwable);
            mainClient.flushAndSendNow();
        }
    }

    public static void reportProcess(Context context, boolean processFlag) {
        if (context == null) {
            return;
        }
        if (!WlbConfigure.isProcessMonitorEnable()) {
            WlbLogger.t(TAG).d("WlbConfigure.isProcessMonitorEnable() == false");
            return;
        }
        IClientImpl mainClient = WlbClientManager.getMainClient(context);
        if (mainClient != null) {
            // sendNow runs right after the flag is recorded rather than waiting for a later send.
            mainClient.onSdkProcess(processFlag);
            mainClient.sendNow();
        }
    }

    private static void setLastCrashTimeMillis(Context context, long timeMillis) {
        SdkUsages.getGlobalPref(context).putLong(KEY_LAST_CRASH_REPORT_TIME, timeMillis);
    }
}
