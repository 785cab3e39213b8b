/*
 * Checks runtime permissions for the app's own process and starts permission requests from an
 * Activity or a framework Fragment. requestPermissions checks the caller type and API level, then
 * executePermissionsRequest forwards to the platform requestPermissions. The result arrives in the
 * caller's onRequestPermissionsResult.
 */
package com.pelvivia.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public class WlbPermissionUtils {

    private static final String TAG = "WlbPermissionUtils";

    /**
     * 检测所有传入的权限是否都已经获得
     */
    public static boolean hasPermissions(Context context,
                                         String... permissions) {
        // A null context or array gives false; an empty array gives true because the loop finds
        // nothing to reject.
        if (context == null || permissions == null) {
            return false;
        }
        try {
            for (String permission : permissions) {
                // Checked against this process's pid and uid; the first denied permission ends the
                // check with false.
                boolean granted = context.checkPermission(permission, Process.myPid(), Process.myUid())
                        == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    return false;
                }
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 是否适合发起权限请求
     */
    private static boolean checkCallingObjectSuitability(Object requesterObj) {
        // Only android.app.Activity and android.app.Fragment qualify; other objects, and devices
        // where WlbUtilities.ATLEAST_API_23 is false, are logged and refused.
        boolean requestLevelSuite = requesterObj instanceof Activity
                || requesterObj instanceof Fragment;
        boolean androidVerionSuite = WlbUtilities.ATLEAST_API_23;
        if (!requestLevelSuite) {
            WlbLogger.t(TAG).e("Caller must be an Activity or a Fragment.");
            return false;
        } else if (!androidVerionSuite) {
            WlbLogger.t(TAG).e("Target SDK needs to be greater than 23");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Object requesterObj,
                                          int requestCode,
                                          String... permissions) {
        if (requesterObj == null || permissions == null) {
            return;
        }

        // 检测调用合理性
        if (!checkCallingObjectSuitability(requesterObj)) {
            return;
        }
        executePermissionsRequest(requesterObj, permissions, requestCode);
    }

    /**
     * 请求权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void executePermissionsRequest(Object object,
                                                  String[] permissions,
                                                  int requestCode) {
        // Objects of neither type are ignored here; on the requestPermissions path,
        // checkCallingObjectSuitability has already excluded them.
        if (object instanceof Activity) {
            ((Activity) object).requestPermissions(permissions, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        }
    }
}
