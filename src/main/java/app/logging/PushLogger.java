/*
 * Writes debug, info, warning, error and verbose messages under one log tag, only while the push
 * SDK's debug mode is on or the PushLogger tag is loggable at VERBOSE level.
 */
package app.logging;

import android.util.Log;

import com.galdetix.push.common.sdk.PushManager;

public class PushLogger {

    private static final String TAG = "PushSDK";
    /**
     * Read once when the class loads, so a later change to the log property is not seen until the
     * process restarts.
     */
    private static final boolean LOGGABLE = isTagLoggable("PushLogger");

    public static void debug(String msg) {
        if (isEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (isEnabled()) {
            Log.e(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (isEnabled()) {
            Log.i(TAG, msg);
        }
    }

    public static boolean isEnabled() {
        return PushManager.getInstance().isDebug() || LOGGABLE;
    }

    private static boolean isTagLoggable(String tag) {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    public static void verbose(String msg) {
        if (isEnabled()) {
            Log.v(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (isEnabled()) {
            Log.w(TAG, msg);
        }
    }

}
