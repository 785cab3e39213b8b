/*
 * Queues a once-per-day status report on a pool thread. It reads the last report time from
 * preferences; if that time is not today and lies in the past, it reports notification, network
 * and location status and then stores the current time.
 */
package com.galdetix.push.common.sdk;

import android.app.Application;
import android.text.format.DateUtils;

import app.logging.PushLogger;
import app.logging.PushPreferences;
import app.logging.ThreadPoolManager;
import app.statistics.StatisticUtils;

/**
 * 描述: 异步 初始化 模块
 */
class AsyncInitHelper {
    private static final String TAG = "AsyncInit";

    static void startAsyncInit(final Application application) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long stime = System.currentTimeMillis();
                Thread.currentThread().setName("async-init");
                long lastTime = PushPreferences.getLong("switch_status_report_time", 0);
                long curTime = System.currentTimeMillis();
                PushLogger.debug("AsyncInit" + "async onStatusReport lastTime:" + lastTime + " curTime:" + curTime);
                // The stored default 0 is not today, so the first run reports. A stored time later
                // than now and not today skips reporting.
                if (!DateUtils.isToday(lastTime) && curTime > lastTime) {
                    //每日第一次上报
                    StatisticUtils.reportNotifyStatus(application);
                    StatisticUtils.reportNetworkStatus(application);
                    StatisticUtils.reportLocationStatus(application);

                    // Written only after all three reports. If one of them throws, the old time
                    // stays and a later startAsyncInit tries again.
                    PushPreferences.putLong("switch_status_report_time", curTime);
                }
                PushLogger.info("AsyncInit" + "app-async-launcher take:" + (System.currentTimeMillis() - stime));
            }
        });
    }
}
