/*
 * Decides which permissions in a fixed array are usable and reports the split to a
 * PermissionResultCallback: onResult(denied, granted) when anything is denied, otherwise onDenied
 * with the granted list. checkPermissions tries SystemPermissionChecker first, and only when that
 * yields null falls back to requestWithRationale, which checks each permission, verifies the
 * granted ones further and on some devices rechecks denials. handleResults judges a system reply
 * for the three task types created here, each bound to this request and started on creation. Every
 * path also feeds PermissionStatistics counters.
 */
package com.galdetix.epermission.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import com.galdetix.epermission.base.BaseRequest;
import permission.callback.PermissionResultCallback;
import permission.util.DeviceChecker;
import permission.util.MainThreadRunner;
import permission.util.PermissionLogger;
import permission.util.PermissionLogger2;
import permission.util.PermissionStatistics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequest extends BaseRequest<PermissionRequestTask> {
	/**
	 * The order of this array sets the result order, because handleResults and notifyGrantedState
	 * index it in parallel with another array.
	 */
	protected String[] permissions;
	
	public PermissionRequest(Context context, String[] permissions) {
		super(context);
		this.permissions = permissions;
	}
	
	@Override
	public void checkPermissions(final PermissionResultCallback callback) {
		if (context == null || permissions == null || callback == null) {
			return;
		}
		
		// Past the guard above, notifyGrantedState returns false only when SystemPermissionChecker
		// yields null; in every other case it has already called callback, so nothing more runs.
		boolean granted = notifyGrantedState(callback);
		if (!granted) {
			requestWithRationale(new PermissionResultCallback() {
				@Override
				public void onResult(final List<String> denied, final List<String> granted) {

					// Collects permissions the fallback judged denied that context.checkPermission
					// still reports granted for this process, but only where
					// DeviceChecker.needsDeniedRecheck holds.
					final List<String> deniedHasPermission = new ArrayList<>();
					if (DeviceChecker.needsDeniedRecheck()) {
						for (String perm : denied) {
							if (TextUtils.isEmpty(perm)) {
								continue;
							}
							if (context.checkPermission(perm, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED){
								deniedHasPermission.add(perm);
							}
						}
					}

					//需要再次判断权限是否授权
					if ( !deniedHasPermission.isEmpty()) {
						// These are re-verified in a MultiRequest, and both outcomes move the
						// confirmed ones from denied into granted before reporting, so the lists
						// passed in must accept addAll and removeAll. Example: denied [A, B],
						// granted [C], and a recheck confirming A give onResult([B], [C, A]).
						new MultiRequest(PermissionRequest.this)
								.setPermissions(deniedHasPermission.toArray(new String[0]))
								.setCallback(new PermissionResultCallback() {
									@Override
									public void onResult(List<String> stillDenied, List<String> nowGranted) {
										granted.addAll(nowGranted);
										denied.removeAll(nowGranted);

										PermissionStatistics.reportCheckRuntimeFailures(context, denied);
										PermissionStatistics.reportCheckRuntimeSuccesses(context, granted);
										if (denied.isEmpty()) {
											callback.onDenied(granted);
										} else {
											callback.onResult(denied, granted);
										}
									}

									@Override
									public void onDenied(List<String> permissions) {
										// Here the whole deniedHasPermission list moves to
										// granted, and the callback's own argument is not used.
										granted.addAll(deniedHasPermission);
										denied.removeAll(deniedHasPermission);


										PermissionStatistics.reportCheckRuntimeFailures(context, denied);
										PermissionStatistics.reportCheckRuntimeSuccesses(context, granted);
										if (denied.isEmpty()) {
											callback.onDenied(granted);
										} else {
											callback.onResult(denied, granted);
										}
									}
								}).start();

					} else {

						PermissionStatistics.reportCheckRuntimeFailures(context, denied);
						PermissionStatistics.reportCheckRuntimeSuccesses(context, granted);
						if (callback != null) {
							callback.onResult(denied, granted);
						}
					}
				}

				@Override
				public void onDenied(List<String> permissions) {
					// The fallback found nothing denied, so the list it passes is the granted set
					// and is counted as successes.
					PermissionStatistics.reportCheckRuntimeSuccesses(context, permissions);
					if (callback != null) {
						callback.onDenied(permissions);
					}
				}
			});
		}
	}
	
	@Override
	public void handleResults(int[] grantResults, PermissionResultCallback callback) {
		if (context == null || permissions == null || callback == null) {
			return;
		}
		
		List<String> grantedPermissions = new ArrayList<>();
		List<String> deniedPermissions = new ArrayList<>();
		// A permission counts as granted only if isGranted, its reply slot and isUsable all agree,
		// and any failing step puts it in denied. When grantResults is null or differs in length,
		// a permission passing isGranted goes into neither list. Example: [A, B] with reply [0,
		// -1], both passing isGranted and A usable, gives onResult([B], [A]).
		for (int i = 0; i < permissions.length; i++) {
			String permission = permissions[i];
			
			PermissionStatistics.reportCheckRuntimeStart(context, permission);
			if (PermissionStateChecker.isGranted(context, new String[]{permission})) {//已授权
				if (grantResults != null && permissions.length == grantResults.length) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						PermissionStatistics.reportCheckRuntimeFailed(context, permission);
						PermissionLogger2.logResultFailed(context);
						PermissionLogger.warn("onPermissionResultFailed:" + permission);
						
						deniedPermissions.add(permission);
					} else {
						if (PermissionStateChecker.isUsable(context, permission)) {
							PermissionStatistics.reportCheckRuntimeSuccess(context, permission);
							grantedPermissions.add(permission);
						} else {
							PermissionStatistics.reportCheckRuntimeFailed(context, permission);
							deniedPermissions.add(permission);
						}
					}
				}
			} else {//未授权
				PermissionStatistics.reportCheckRuntimeFailed(context, permission);
				deniedPermissions.add(permission);
			}
		}
		
		if (deniedPermissions.isEmpty()) {
			callback.onDenied(grantedPermissions);
		} else {
			callback.onResult(deniedPermissions, grantedPermissions);
		}
	}
	
	@Override
	public void launchForResult(Activity activity, final int requestCode) {
		// Only the activity and the code reach ActivityLauncher; this request's permissions are
		// not passed.
		ActivityLauncher.launch(activity, requestCode);
	}
	
	@Override
	public PermissionRequestTask createTask(final PermissionResultCallback callback) {
		// The task starts before it is returned, so its first callbacks can run before the caller
		// holds the reference.
		PermissionRequestTask task = new PermissionRequestTask(this);
		task.setCallback(callback);
		task.setPermissions(permissions);
		task.start();
		return task;
	}
	
	private void requestWithRationale(final PermissionResultCallback callback) {
		if (context == null || permissions == null || callback == null) {
			return;
		}
		
		// Splits the array by PermissionStateChecker.isGranted; the posted callbacks below capture
		// both lists and keep adding to deniedPermissions.
		final List<String> grantedPermissions = new ArrayList<>();
		final List<String> deniedPermissions = new ArrayList<>();
		for (String permission : permissions) {
			PermissionStatistics.reportCheckRuntimeStart(context, permission);
			if (PermissionStateChecker.isGranted(context, new String[]{permission})) {
				grantedPermissions.add(permission);
			} else {
				deniedPermissions.add(permission);
			}
		}
		
		// With nothing granted, the denied list is posted as onResult, never onDenied, even for an
		// empty array, which gives onResult([], []).
		if (grantedPermissions.isEmpty()) {
			MainThreadRunner.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					callback.onResult(deniedPermissions, grantedPermissions);
				}
			});
		} else {
			// When needsTaskVerification holds for the whole array, the granted subset is
			// re-verified in a MultiRequest, and its denials are appended to the ones found
			// locally.
			if (PermissionPolicy.needsTaskVerification(permissions)) {
				new MultiRequest(this)
						.setPermissions(grantedPermissions.toArray(new String[0]))
						.setCallback(new PermissionResultCallback() {
							@Override
							public void onResult(List<String> denied, List<String> granted) {
								deniedPermissions.addAll(denied);
								callback.onResult(deniedPermissions, granted);
							}
							
							@Override
							public void onDenied(List<String> permissions) {
								// The MultiRequest denied nothing, so the outcome rests only on
								// what failed isGranted earlier.
								if (deniedPermissions.isEmpty()) {
									callback.onDenied(permissions);
								} else {
									callback.onResult(deniedPermissions, permissions);
								}
							}
						}).start();
			} else {
				MainThreadRunner.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// deniedActualPermissions gathers the granted permissions that pass
						// isUsable and is what the callback gets as granted; empty names drop out
						// of both lists. Example: granted [A, B] with B unusable gives
						// onResult(denied plus B, [A]).
						List<String> deniedActualPermissions = new ArrayList<>();
						for (String permission : grantedPermissions) {
							if (!TextUtils.isEmpty(permission)) {
								if (!PermissionStateChecker.isUsable(context, permission)) {
									deniedPermissions.add(permission);
								} else {
									deniedActualPermissions.add(permission);
								}
							}
						}
						
						if (deniedPermissions.isEmpty()) {
							callback.onDenied(deniedActualPermissions);
						} else {
							callback.onResult(deniedPermissions, deniedActualPermissions);
						}
					}
				});
			}
		}
	}
	
	private boolean notifyGrantedState(PermissionResultCallback callback) {
		if (context != null && permissions != null && callback != null) {
			// check is read in parallel with permissions, so each index must match; a null result
			// returns false with no callback made.
			boolean[] check = SystemPermissionChecker.check(context, permissions);
			if (check == null) {
				return false;
			}
			
			List<String> grantedPermissions = new ArrayList<>();
			List<String> deniedPermissions = new ArrayList<>();
			for (int i = 0; i < check.length; i++) {
				if (check[i]) {
					grantedPermissions.add(permissions[i]);
				} else {
					deniedPermissions.add(permissions[i]);
				}
			}
			
			if (deniedPermissions.isEmpty()) {
				callback.onDenied(grantedPermissions);
			} else {
				callback.onResult(deniedPermissions, grantedPermissions);
			}
		}
		// true is also returned when the guard fails, with no callback made.
		return true;
	}
	
	public boolean isAllGranted() {
		//应用自身校验权限是否处于授权状态
		if (context != null && permissions != null) {
			// A non-null check answers at once, true only if every entry is true; a null check
			// runs the same per-permission fallback as requestWithRationale, but synchronously.
			boolean[] check = SystemPermissionChecker.check(context, permissions);
			if (check == null) {
				List<String> grantedPermissions = new ArrayList<>();
				List<String> deniedPermissions = new ArrayList<>();
				for (String permission : permissions) {
					PermissionStatistics.reportCheckRuntimeStart(context, permission);
					if (PermissionStateChecker.isGranted(context, new String[]{permission})) {
						PermissionStatistics.reportCheckRuntimeSuccess(context, permission);
						grantedPermissions.add(permission);
					} else {
						PermissionStatistics.reportCheckRuntimeFailed(context, permission);
						deniedPermissions.add(permission);
					}
				}
				
				// Usability is checked only when needsTaskVerification is false, as in
				// requestWithRationale, and unusable permissions join denied.
				if (!grantedPermissions.isEmpty() && !PermissionPolicy.needsTaskVerification(permissions)) {
					List<String> deniedActualPermissions = new ArrayList<>();
					for (String permission : grantedPermissions) {
						if (!PermissionStateChecker.isUsable(context, permission)) {
							deniedPermissions.add(permission);
						} else {
							deniedActualPermissions.add(permission);
						}
					}
					if (deniedActualPermissions.size() > 0) {
						grantedPermissions.removeAll(deniedActualPermissions);
					}
				}
				
				if (!deniedPermissions.isEmpty()) {
					List<String> grantedPermissionVersion = new ArrayList<>();
					// Where DeviceChecker.needsSystemRecheck holds, a permission that
					// context.checkPermission reports granted leaves denied. Example: [A, B] with
					// B failing isGranted but passing this check leaves denied empty, so the
					// result is true.
					if (DeviceChecker.needsSystemRecheck()) {
						for (String permission : permissions) {
							if (TextUtils.isEmpty(permission)) {
								continue;
							}
							
							if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
								grantedPermissionVersion.add(permission);//系统API认为是有的
							}
						}
					}
					
					if (!grantedPermissionVersion.isEmpty()) {
						deniedPermissions.removeAll(grantedPermissionVersion);
						grantedPermissions.addAll(grantedPermissionVersion);
					}
				}
				
				return deniedPermissions.isEmpty();
			}
			
			for (boolean result : check) {
				if (!result) {
					return false;
				}
			}
			return true;
		}
		
		return false;
	}

	/**
	 * 创建执行权限申请的任务
	 * @param callback 申请结果回调
	 * @return 返回权限请求任务
	 */
	public ActivityRequestTask createRequestTask(final PermissionResultCallback callback) {
		// The ActivityRequestTask asks for the whole array without consulting checkPermissions
		// first.
		ActivityRequestTask task = new ActivityRequestTask(this);
		task.setCallback(callback);
		task.setPermissions(permissions);
		task.start();
		return task;
	}

	/**
	 * 是否永久拒绝某权限
	 */
	public boolean hasPermanentlyDenied() {
		// Returns true as soon as one permission has no rationale to show, and also when
		// permissions is null; an empty array gives false.
		if (permissions != null) {
			for (String permission : permissions) {
				if (!shouldShowRationale(context, permission)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * 是否需要弹框提示说明有所给权限的作用。
	 */
	public static boolean shouldShowRationale(Context context, String permission) {
		if (context == null || null == permission) {
			return false;
		}
		// An Activity answers through its own shouldShowRequestPermissionRationale. If that
		// throws, or the context is no Activity, the PackageManager method of that name is invoked
		// by reflection, and any failure reads as false.
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			try {
				return activity.shouldShowRequestPermissionRationale(permission);
			} catch (Throwable e) {
				//如果activity出现异常，直接尝试使用PackagerManager判断
			}
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			Method method = packageManager.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
			if(!method.isAccessible()){
				method.setAccessible(true);
			}
			return (Boolean) method.invoke(packageManager, permission);
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * 创建执行权限申请的任务
	 * @param callback 申请结果回调
	 * @return 返回权限请求任务
	 */
	public SimpleRequestTask createSimpleRequestTask(final PermissionResultCallback callback){
		// The setters chain because they return the task; this flow requests through
		// launchForResult instead of requestPermissions.
		SimpleRequestTask task = new SimpleRequestTask(this);
		task.setPermissions(permissions).setCallback(callback).start();
		return task;
	}
}
