/*
 * Requests the whole permission array straight from an Activity, without checking current state
 * first, then maps the system reply back onto that array. start ends an empty or unbound task
 * through onDenied(null); otherwise it calls execute unless the callback's shouldShowRationale
 * hook takes over. dispatchResult puts the reply into this task's order and hands it to
 * PermissionRequest.handleResults, whose verdict is forwarded to the callback on the main thread.
 */
package com.galdetix.epermission.runtime;

import android.annotation.TargetApi;
import android.app.Activity;

import com.galdetix.epermission.base.PermissionTask;
import permission.callback.PermissionResultCallback;
import permission.util.MainThreadRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityRequestTask extends PermissionTask<PermissionRequest> {
	
	public ActivityRequestTask(PermissionRequest request) {
		super(request);
	}
	
	@Override
	public void cancel() {
		// cancel reports every permission as denied and none as granted.
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(Arrays.asList(permissions), new ArrayList<String>());
				}
			}
		});
		
	}
	
	@Override
	public void start() {
		if (permissions == null || permissions.length <= 0 || request == null) {
			if (callback != null)
			
				callback.onDenied(null);
		} else {
			if (callback == null || !callback.shouldShowRationale(context, Arrays.asList(permissions), this)) {
				execute();
			}
		}
	}
	
	@Override
	public void dispatchResult(final String[] permissions, final int[] grantResults) {
		MainThreadRunner.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Slots start at 0, which is PackageManager.PERMISSION_GRANTED, so a permission
				// missing from the reply counts as granted; e.g. task [A, B] with reply [A] and
				// [-1] yields [-1, 0].
				int[] results = new int[ActivityRequestTask.this.permissions.length];
				if (permissions != null && grantResults != null) {
					for (int i = 0; i < ActivityRequestTask.this.permissions.length; i++) {
						String permission = ActivityRequestTask.this.permissions[i];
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
					public void onResult(List<String> denied, List<String> granted) {
						if (callback != null) {
							callback.onResult(denied, granted);
						}
					}
					
					@Override
					public void onDenied(List<String> permissions) {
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
				// The whole array is requested with request code 1, and any exception is only
				// printed.
				activity.requestPermissions(permissions, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
