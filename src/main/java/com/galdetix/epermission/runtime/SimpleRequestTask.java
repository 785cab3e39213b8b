/*
 * Requests the whole permission array through request.launchForResult. When the reply comes back,
 * its arrays are ignored and PermissionRequest.checkPermissions runs again to decide the outcome.
 * start does no prior check and calls execute unless context or permissions is null or the
 * callback's rationale hook intercepts.
 */
package com.galdetix.epermission.runtime;

import android.app.Activity;

import com.galdetix.epermission.base.PermissionTask;
import permission.callback.PermissionResultCallback;
import permission.util.MainThreadRunner;
import permission.util.PermissionStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleRequestTask extends PermissionTask<PermissionRequest> {
	
	public SimpleRequestTask(PermissionRequest request) {
		super(request);
	}
	
	@Override
	public void cancel() {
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
		// A null context or permissions ends start with no callback at all.
		if (context == null || null == permissions || (callback != null && callback.shouldShowRationale(context, Arrays.asList(permissions), this))) {
			return;
		}
		execute();
	}
	
	@Override
	public void dispatchResult(String[] permissions, int[] grantResults) {
		// State is read afresh rather than from the reply, and the outcome is recorded as request
		// successes and failures.
		request.checkPermissions(new PermissionResultCallback() {
			@Override
			public void onResult(List<String> denied, List<String> granted) {
				PermissionStatistics.reportRequestRuntimeSuccesses(context, granted);
				PermissionStatistics.reportRequestRuntimeFailures(context, denied);
				if (callback != null) {
					callback.onResult(denied, granted);
				}
			}
			
			@Override
			public void onDenied(List<String> permissions) {
				PermissionStatistics.reportRequestRuntimeSuccesses(context, permissions);
				if (callback != null) {
					callback.onDenied(permissions);
				}
			}
		});
	}
	
	@Override
	public void requestPermission(Activity activity) {
		PermissionStatistics.reportRequestRuntimeStarts(context, Arrays.asList(permissions));
		request.launchForResult(activity, 1);
	}
}
