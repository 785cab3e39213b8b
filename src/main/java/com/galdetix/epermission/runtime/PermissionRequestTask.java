/*
 * Runs a check-then-request flow. start calls PermissionRequest.checkPermissions, keeps the denied
 * and granted lists it reports, and calls execute unless the callback's rationale hook intercepts.
 * requestPermission asks the Activity only for the stored denied permissions, and dispatchResult
 * rebuilds a result covering the whole array for handleResults to judge. Request statistics count
 * only permissions from the stored denied list.
 */
package com.galdetix.epermission.runtime;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.galdetix.epermission.base.PermissionTask;
import permission.callback.PermissionResultCallback;
import permission.util.MainThreadRunner;
import permission.util.PermissionStatistics;

import java.util.List;

public class PermissionRequestTask extends PermissionTask<PermissionRequest> {
	/**
	 * Set only by start's onResult. They stay null if checkPermissions ended through onDenied or
	 * has not answered yet, and cancel then reports them as they are.
	 */
	protected List<String> deniedPermissions, grantedPermissions;
	
	public PermissionRequestTask(PermissionRequest request) {
		super(request);
	}
	
	@Override
	public void cancel() {
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(deniedPermissions, grantedPermissions);
				}
			}
		});
	}
	
	@Override
	public void start() {
		if (permissions == null || permissions.length == 0 || request == null) {
			if (callback != null) {
				callback.onDenied(null);
			}
		} else {
			request.checkPermissions(new PermissionResultCallback() {
				@Override
				public void onResult(List<String> denied, List<String> granted) {
					deniedPermissions = denied;
					grantedPermissions = granted;
					
					// Only the denied list is offered to the rationale hook.
					if (callback == null || !callback.shouldShowRationale(context, denied, PermissionRequestTask.this)) {
						execute();
					}
				}
				
				@Override
				public void onDenied(List<String> denied) {
					if (callback != null) {
						callback.onDenied(denied);
					}
				}
			});
		}
	}
	
	@Override
	public void dispatchResult(final String[] permissions, final int[] grantResults) {
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Results follow this task's own permission order, not the reply's order. A
				// permission absent from the reply counts as denied if it was requested, else granted.
				// Example: task [A, B], reply [B, A] with [-1, 0] gives results [0, -1].
				int[] results = new int[PermissionRequestTask.this.permissions.length];
				for (int i = 0; i < results.length; i++) {
					if (deniedPermissions != null && deniedPermissions.contains(PermissionRequestTask.this.permissions[i])) {
						results[i] = PackageManager.PERMISSION_DENIED;
					}
				}
				if (permissions != null && grantResults != null) {
					for (int i = 0; i < PermissionRequestTask.this.permissions.length; i++) {
						String permission = PermissionRequestTask.this.permissions[i];
						for (int j = 0; j < permissions.length; j++) {
							if (permission.equals(permissions[j])) {
								results[i] = grantResults[j];
								break;
							}
						}
					}
				}
				
				request.handleResults(results, new PermissionResultCallback() {
					@Override
					public void onResult(List<String> denied,
										   List<String> granted) {
						// Only permissions this task actually requested count as request outcomes;
						// ones already granted at check time are skipped.
						if (deniedPermissions != null) {
							for (String permission : denied) {
								if (deniedPermissions.contains(permission)) {
									PermissionStatistics.reportRequestRuntimeFailed(context, permission);
								}
							}
							
							for (String permission : granted) {
								if (deniedPermissions.contains(permission)) {
									PermissionStatistics.reportRequestRuntimeSuccess(context, permission);
								}
							}
						}
						
						if (callback != null) {
							callback.onResult(denied, granted);
						}
					}
					
					@Override
					public void onDenied(List<String> permissions) {
						if (null != deniedPermissions) {
							// With nothing denied, every permission this task requested counts as
							// a request success.
							PermissionStatistics.reportRequestRuntimeSuccesses(context, deniedPermissions);
						}
						
						if (callback != null) {
							callback.onDenied(permissions);
						}
					}
				});
			}
		});
	}
	
	@Override
	public void execute() {
		super.execute();
	}
	
	@TargetApi(23)
	@Override
	public void requestPermission(Activity activity) {
		if (activity != null) {
			try {
				if (deniedPermissions != null) {
					PermissionStatistics.reportRequestRuntimeStarts(context, deniedPermissions);
					// Request code 1 is fixed; when deniedPermissions is null, no request is made
					// and this call yields no reply.
					activity.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
