/*
 * Answers whether an AppOpsManager operation is allowed for the context's own app, given the name
 * of the op constant. The string constants name AppOpsManager fields and the method to call, and
 * isAppOpAllowed resolves both by reflection, so everything is static.
 */
package permission.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppOpsChecker {

    public static final String CHECK_OP_METHOD = "checkOpNoThrow";
    public static final String COARSE_LOCATION_OP = "OP_COARSE_LOCATION";
    public static final String FINE_LOCATION_OP = "OP_FINE_LOCATION";
    public static final String CAMERA_OP = "OP_CAMERA";
    public static final String WRITE_SETTINGS_OP = "OP_WRITE_SETTINGS";
    public static final String SYSTEM_ALERT_WINDOW_OP = "OP_SYSTEM_ALERT_WINDOW";
    public static final String ACCESS_NOTIFICATIONS_OP = "OP_ACCESS_NOTIFICATIONS";
    public static final String REQUEST_INSTALL_PACKAGES_OP = "OP_REQUEST_INSTALL_PACKAGES";
    public static final String READ_PHONE_STATE_OP = "OP_READ_PHONE_STATE";
    public static final String WRITE_EXTERNAL_STORAGE_OP = "OP_WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE_OP = "OP_READ_EXTERNAL_STORAGE";
    public static final String POST_NOTIFICATION_OP = "OP_POST_NOTIFICATION";

    private static final int CODE_DEFAULT = 4;

    // Resolves the op code from the AppOpsManager field of that name and calls checkOpNoThrow
    // reflectively; any failure counts as allowed.
    @SuppressLint("NewApi")
    public static boolean isAppOpAllowed(Context context, String ops) {
        // A null context or an empty op name returns true without any lookup.
        if (context == null || TextUtils.isEmpty(ops)) {
            return true;
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The uid falls back to 0 when ApplicationInfo is null.
            int uid = info != null ? info.uid : 0;
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod(CHECK_OP_METHOD, int.class, int.class, String.class);
            Field field = AppOpsManager.class.getDeclaredField(ops);
            // The op fields are static, so the argument to get is ignored; a name that is not a
            // field, or one that cannot be read, throws and ends in true.
            Integer opsID = (Integer) field.get(Integer.class);
            if (opsID != null) {
                int ret = (Integer) method.invoke(manager, opsID.intValue(), uid, context.getPackageName());
                // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give
                // false. Example: COARSE_LOCATION_OP resolves the value of OP_COARSE_LOCATION and
                // checks it for this uid and package.
                return ret == AppOpsManager.MODE_ALLOWED;
            }
        } catch (Throwable ignore) {
            return true;
        }
        return true;
    }

}
