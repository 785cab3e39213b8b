/*
 * Opens this app's own details page in system settings for a result, so the caller's
 * onActivityResult fires with requestCode when the user returns.
 */
package com.galdetix.epermission.runtime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开应用详情设置页
 */
final class ActivityLauncher {

	static void launch(Activity activity, int requestCode) {
		// Without an Activity nothing opens, and no result comes back from here.
		if (activity == null) {
			return;
		}
		try {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", activity.getPackageName(), null));
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
			// 设置页打不开时直接结束，由结果回调重新校验
			activity.finish();
		}
	}
}
