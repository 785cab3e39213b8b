/*
 * Launches an activity by class name within the caller's package. The optional bundle goes under
 * the "m_push_activity_bundle" extra, and launch errors are logged rather than thrown.
 */
package com.galdetix.push.common.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.logging.PushLogger;

public class PushActivityHelper {

    private static final String TAG = "PushActivityHelper";

    public static void startMPushActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClassName(context, "com.galdetix.pushlibrary.ui.MPushActivity");
            // Needed because the context may be an application or service context, and those can
            // start an activity only with this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtra("m_push_activity_bundle", bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            PushLogger.debug(TAG + ", startMPushActivity error: " + e.toString());
        }
    }
}
