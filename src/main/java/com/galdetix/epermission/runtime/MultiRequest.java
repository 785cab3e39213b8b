/*
 * Runtime-permission task that goes through PermissionActivity and always reports on the main
 * thread. start() either answers at once for an empty list or launches the activity.
 * requestPermission makes the system request, and dispatchResult matches the system's answer to
 * each stored permission by name. cancel() reports every stored permission as denied.
 */
package com.galdetix.epermission.runtime;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.galdetix.epermission.base.PermissionTask;
import permission.callback.PermissionResultCallback;
import permission.util.MainThreadRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system again for a subset of a request's permissions and sorts them by the system's
 * answer alone: onResult(denied, granted), or onDenied(granted) when none is denied.
 */
public class MultiRequest extends PermissionTask<PermissionRequest> {

	public MultiRequest(PermissionRequest request) {
		super(request);
	}

	@Override
	public MultiRequest setPermissions(String[] permissions) {
		super.setPermissions(permissions);
		return this;
	}

	@Override
	public MultiRequest setCallback(PermissionResultCallback callback) {
		super.setCallback(callback);
		return this;
	}

	@Override
	public void start() {
		if (permissions == null || permissions.length == 0) {
			// A null or empty list finishes at once through onDenied with an empty list. This is
			// the same callback used when nothing is denied.
			if (callback != null) {
				callback.onDenied(new ArrayList<String>());
			}
			return;
		}
		execute();
	}

	@Override
	public void cancel() {
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					// Cancelling counts every requested permission as denied and none as granted.
					// For example, [CAMERA, RECORD_AUDIO] gives onResult([CAMERA, RECORD_AUDIO],
					// []).
					callback.onResult(new ArrayList<>(Arrays.asList(permissions)), new ArrayList<String>());
				}
			}
		});
	}

	@Override
	public void dispatchResult(final String[] permissions, final int[] grantResults) {
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				List<String> denied = new ArrayList<>();
				List<String> granted = new ArrayList<>();
				// The loop walks the stored list, not the system's arrays, so each requested
				// permission lands in exactly one result list even when the system's answer omits
				// it or orders it differently.
				for (String permission : MultiRequest.this.permissions) {
					// Starts as denied, so a permission that is missing from the answer, or a null
					// answer, counts as denied.
					int result = PackageManager.PERMISSION_DENIED;
					if (permissions != null && grantResults != null) {
						// Stops at the shorter of the two arrays so mismatched lengths never index
						// past the end. The first matching name wins.
						for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
							if (permission.equals(permissions[j])) {
								result = grantResults[j];
								break;
							}
						}
					}
					if (result == PackageManager.PERMISSION_GRANTED) {
						granted.add(permission);
					} else {
						denied.add(permission);
					}
				}
				if (callback == null) {
					return;
				}
				// Example: stored [A, B], and the system returns [B, A] with [GRANTED, DENIED]. B
				// is granted and A is denied, giving onResult([A], [B]). If both had been granted,
				// the result would be onDenied([A, B]).
				if (denied.isEmpty()) {
					callback.onDenied(granted);
				} else {
					callback.onResult(denied, granted);
				}
			}
		});
	}

	/**
	 * Activity.requestPermissions exists from API 23, hence the target annotation. The request
	 * code is always 1. If the call throws, the exception is only printed and nothing is
	 * dispatched from here.
	 */
	@TargetApi(23)
	@Override
	public void requestPermission(Activity activity) {
		if (activity != null) {
			try {
				activity.requestPermissions(permissions, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
