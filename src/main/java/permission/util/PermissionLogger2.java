/*
 * Logs one warning per failed request, naming the package; a null context logs the text null.
 */
package permission.util;

import android.content.Context;

/**
 * Logs the outcome of a runtime request through PermissionLogger.
 */
public class PermissionLogger2 {

    public static void logResultFailed(Context context) {
        PermissionLogger.warn("requestResultFailed: " + (context != null ? context.getPackageName() : null));
    }
}
