/*
 * Handles broadcasts by asking StatisticSubmitter to submit statistics whenever the network is
 * available, except for the first broadcast each instance receives.
 */
package com.galdetix.push.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging.PushLogger;
import com.galdetix.push.common.http.HttpManager2;
import com.galdetix.push.common.sdk.StatisticSubmitter;

/**
 * 描述: 网络变化监听器
 */
public class MNetChangeReceiver extends BroadcastReceiver {
    /**
     * Starts true, so the first broadcast after registration only clears the flag and triggers no
     * submit.
     */
    private boolean mIsInit = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushLogger.debug("MNetChangeReceiver onReceive");
        if (mIsInit) {
            mIsInit = false;
            PushLogger.debug("MNetChangeReceiver onReceive mIsInit return");
            return;
        }
        if (HttpManager2.isNetworkAvailable()) {
            PushLogger.debug("MNetChangeReceiver onReceive PushStatisticSubmit submit");
            StatisticSubmitter.create().submit(false);
        }
    }
}
