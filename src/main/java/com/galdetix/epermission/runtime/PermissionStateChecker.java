/*
 * Stateless static probes. isGranted gives one all-or-nothing answer for a whole array. isUsable
 * turns a permission's app-op name into an OP_ constant name for AppOpsChecker.
 */
package com.galdetix.epermission.runtime;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import java.util.Locale;

import permission.util.AppOpsChecker;

/**
 * Per-permission state: isGranted asks the platform for this process, isUsable asks the app-ops
 * layer whether the granted permission can really be used.
 */
final class PermissionStateChecker {

	static boolean isGranted(Context context, String[] permissions) {
		if (context == null || permissions == null) {
			return false;
		}
		for (String permission : permissions) {
			// An empty name counts as not granted, so one blank entry fails the whole array. An
			// empty array returns true.
			if (TextUtils.isEmpty(permission) || context.checkPermission(permission, Process.myPid(), Process.myUid())
					!= PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 权限对应的AppOps未被禁止时可用，没有对应AppOps的权限视为可用
	 */
	static boolean isUsable(Context context, String permission) {
		String op = AppOpsManager.permissionToOp(permission);
		if (TextUtils.isEmpty(op)) {
			return true;
		}
		// Example: android:camera becomes OP_CAMERA. Only the leading android: prefix is removed,
		// and Locale.ROOT keeps the uppercasing independent of the device language.
		return AppOpsChecker.isAppOpAllowed(context, "OP_" + op.replaceFirst("^android:", "").toUpperCase(Locale.ROOT));
	}
}
