/*
 * Gives one flag per input permission, set where checkSelfPermission reports granted, so the
 * caller can read results by the same index it used for its permissions.
 */
package com.galdetix.epermission.runtime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import permission.util.DeviceChecker;

/**
 * The platform's own answer for each permission, index by index. Null where that answer is not
 * trusted (devices DeviceChecker flags) or cannot be had.
 */
final class SystemPermissionChecker {

	static boolean[] check(Context context, String[] permissions) {
		if (context == null || permissions == null || DeviceChecker.needsSystemRecheck()
				|| Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return null;
		}
		try {
			boolean[] result = new boolean[permissions.length];
			for (int i = 0; i < permissions.length; i++) {
				// A null entry gives false rather than an error. Any Throwable during the loop
				// drops the partial array and returns null.
				result[i] = permissions[i] != null
						&& context.checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED;
			}
			return result;
		} catch (Throwable e) {
			return null;
		}
	}
}
