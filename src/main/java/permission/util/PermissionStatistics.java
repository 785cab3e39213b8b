/*
 * Sends permission analytics events through WlbStatistic's app client while statisticsEnabled is
 * true. Each report method builds an event name starting with "epermission_": fixed names for
 * notification, notification listener and window checks and requests, and for runtime permissions
 * a name ending in the permission's short name. Every report ends in reportEvent, which checks the
 * flag, context and name, logs the event through PermissionLogger.warn and passes it to the
 * client. The list variants call the single-permission variant once per entry.
 */
package permission.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.IWlbClient;
import com.pelvivia.WlbStatistic;

import java.util.List;

public class PermissionStatistics {
    /**
     * Off by default; while false every method returns without logging or sending anything.
     */
    public static boolean statisticsEnabled = false;

    public static void reportCheckRuntimeStart(Context context, String permission) {
        if (!statisticsEnabled) {
            return;
        }
        try {
            // replaceFirst takes a regular expression in which each dot matches any character;
            // "android.permission.CAMERA" becomes "epermission_checkRuntimeStart_CAMERA". A null
            // permission throws NullPointerException, which is caught, so nothing is sent.
            reportEvent(context, "epermission_checkRuntimeStart_" + permission.replaceFirst("android.permission.", ""));
        } catch (Exception ignore) {
        }
    }

    public static void reportCheckNotificationFailed(Context context) {
        // The fixed-name methods leave the statisticsEnabled check to reportEvent.
        reportEvent(context, "epermission_checkNotificationFailed");
    }

    public static void reportCheckNotificationListenerFailed(Context context) {
        reportEvent(context, "epermission_checkNotificationListenerFailed");
    }

    public static void reportCheckNotificationListenerStart(Context context) {
        reportEvent(context, "epermission_checkNotificationListenerStart");
    }

    public static void reportCheckNotificationListenerSuccess(Context context) {
        reportEvent(context, "epermission_checkNotificationListenerSuccess");
    }

    public static void reportCheckNotificationSuccess(Context context) {
        reportEvent(context, "epermission_checkNotificationSuccess");
    }

    public static void reportCheckNotificationStart(Context context) {
        reportEvent(context, "epermission_checkNotificationStart");
    }

    public static void reportCheckRuntimeFailed(Context context, String permission) {
        if (!statisticsEnabled) {
            return;
        }
        try {
            reportEvent(context, "epermission_checkRuntimeFailed_" + permission.replaceFirst("android.permission.", ""));
        } catch (Exception ignore) {
        }
    }

    public static void reportCheckRuntimeFailures(Context context, List<String> permissions) {
        // Returns before the loop while statistics are off, so entries are not visited only to be
        // dropped; a null list also returns here.
        if (!statisticsEnabled || permissions == null) {
            return;
        }
        // Each entry is reported as its own event, so a permission listed twice is sent twice.
        for (String p : permissions) {
            reportCheckRuntimeFailed(context, p);
        }
    }

    public static void reportCheckRuntimeSuccess(Context context, String permission) {
        if (!statisticsEnabled) {
            return;
        }
        try {
            reportEvent(context, "epermission_checkRuntimeSuccess_" + permission.replaceFirst("android.permission.", ""));
        } catch (Exception ignore) {
        }
    }

    public static void reportCheckRuntimeSuccesses(Context context, List<String> permissions) {
        if (!statisticsEnabled || permissions == null) {
            return;
        }
        for (String p : permissions) {
            reportCheckRuntimeSuccess(context, p);
        }
    }

    public static void reportCheckWindowFailed(Context context) {
        reportEvent(context, "epermission_checkWindowFailed");
    }

    public static void reportCheckWindowSuccess(Context context) {
        reportEvent(context, "epermission_checkWindowSuccess");
    }

    public static void reportCheckWindowStart(Context context) {
        reportEvent(context, "epermission_checkWindowStart");
    }

    public static void reportRequestNotificationFailed(Context context) {
        reportEvent(context, "epermission_requestNotificationFailed");
    }

    public static void reportRequestNotificationListenerFailed(Context context) {
        reportEvent(context, "epermission_requestNotificationListenerFailed");
    }

    public static void reportRequestNotificationListenerSuccess(Context context) {
        reportEvent(context, "epermission_requestNotificationListenerSuccess");
    }

    public static void reportRequestNotificationListenerStart(Context context) {
        reportEvent(context, "epermission_requestNotificationListenerStart");
    }

    public static void reportRequestNotificationStart(Context context) {
        reportEvent(context, "epermission_requestNotificationStart");
    }

    public static void reportRequestRuntimeStarts(Context context, List<String> permissions) {
        if (!statisticsEnabled) {
            return;
        }
        for (String p : permissions) {
            reportRequestRuntimeStart(context, p);
        }
    }

    public static void reportRequestRuntimeFailed(Context context, String permission) {
        if (!statisticsEnabled) {
            return;
        }
        try {
            // A permission without the prefix keeps its full name, e.g. "com.x.PERM" gives
            // "epermission_requestRuntimeFailed_com.x.PERM".
            reportEvent(context, "epermission_requestRuntimeFailed_" + permission.replaceFirst("android.permission.", ""));
        } catch (Exception ignore) {
        }
    }

    public static void reportRequestNotificationSuccess(Context context) {
        reportEvent(context, "epermission_requestNotificationSuccess");
    }

    public static void reportRequestRuntimeFailures(Context context, List<String> permissions) {
        if (!statisticsEnabled) {
            return;
        }
        for (String p : permissions) {
            reportRequestRuntimeFailed(context, p);
        }
    }

    public static void reportRequestRuntimeStart(Context context, String permission) {
        if (!statisticsEnabled) {
            return;
        }
        try {
            reportEvent(context, "epermission_requestRuntimeStart_" + permission.replaceFirst("android.permission.", ""));
        } catch (Exception ignore) {
        }
    }

    public static void reportRequestRuntimeSuccesses(Context context, List<String> permissions) {
        if (!statisticsEnabled) {
            return;
        }
        for (String p : permissions) {
            reportRequestRuntimeSuccess(context, p);
        }
    }

    public static void reportRequestRuntimeSuccess(Context context, String permission) {
        if (!statisticsEnabled) {
            return;
        }
        try {
            reportEvent(context, "epermission_requestRuntimeSuccess_" + permission.replaceFirst("android.permission.", ""));
        } catch (Exception ignore) {
        }
    }

    public static void reportRequestWindowFailed(Context context) {
        reportEvent(context, "epermission_requestWindowFailed");
    }

    public static void reportRequestWindowSuccess(Context context) {
        reportEvent(context, "epermission_requestWindowSuccess");
    }

    public static void reportRequestWindowStart(Context context) {
        reportEvent(context, "epermission_requestWindowStart");
    }

    public static void reportEvent(Context context, String event) {
        // A null context or empty name drops the event silently; the runtime variants still build
        // their name before it is dropped here.
        if (!statisticsEnabled || context == null || TextUtils.isEmpty(event)) {
            return;
        }
        // Logged at warn level through PermissionLogger, which prints only when its own logging is
        // on.
        PermissionLogger.warn(event);
        // When the client is null, the event is dropped after it has been logged.
        IWlbClient client = WlbStatistic.getAppClient(context);
        if (client != null) {
            client.onEvent(event);
        }
    }
}
