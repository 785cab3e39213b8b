/*
 * Static wrapper over android.util.Log that writes under a shared, changeable TAG, only when
 * loggingEnabled is set or the PermissionLogger tag is loggable at VERBOSE.
 */
package permission.util;

import android.util.Log;

public class PermissionLogger {
    /**
     * Read once when the class loads, so changing that tag's log level later has no effect in this
     * process.
     */
    private static final boolean LOGGABLE = isLoggable("PermissionLogger");
    public static String TAG = "EPermission";
    public static boolean loggingEnabled = false;
    private PermissionLogger() {
    }

    public static int debug(String msg) {
        // Each method returns -1 when logging is off or msg is null, and otherwise Log's own
        // return value.
        return isEnabled() && msg != null ? Log.d(TAG, msg) : -1;
    }

    public static int error(String msg) {
        return isEnabled() && msg != null ? Log.e(TAG, msg) : -1;
    }

    public static int info(String msg) {
        return isEnabled() && msg != null ? Log.i(TAG, msg) : -1;
    }

    private static boolean isEnabled() {
        return loggingEnabled || LOGGABLE;
    }

    private static boolean isLoggable(String tag) {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    public static int verbose(String msg) {
        return isEnabled() && msg != null ? Log.v(TAG, msg) : -1;
    }

    public static int warn(String msg) {
        return isEnabled() && msg != null ? Log.w(TAG, msg) : -1;
    }
}
