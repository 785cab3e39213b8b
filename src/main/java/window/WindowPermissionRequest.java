/*
 * Handles the draw-over-other-apps (overlay) permission. isGranted reads Settings.canDrawOverlays
 * and reports a check start and its outcome to PermissionStatistics. checkPermission turns that
 * answer into onSuccess or onFailure on the callback and also reports a request outcome.
 * createRequester builds a WindowPermissionRequester, attaches the callback and starts it. Opening
 * the system overlay page for a result is left to openSettings.
 */
package window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galdetix.epermission.base.BasePermissionRequest;

import permission.callback.SimplePermissionCallback;
import permission.util.PermissionStatistics;

/**
 * 悬浮窗权限：状态读取与设置页跳转
 */
public class WindowPermissionRequest extends BasePermissionRequest<WindowPermissionRequester> {
    public WindowPermissionRequest(Context context) {
        super(context);
    }

    @Override
    public boolean isGranted() {
        // Without a context nothing is reported and the permission reads as not granted.
        if (appContext == null) {
            return false;
        }
        PermissionStatistics.reportCheckWindowStart(appContext);
        boolean enabled = Settings.canDrawOverlays(appContext);
        if (enabled) {
            PermissionStatistics.reportCheckWindowSuccess(appContext);
        } else {
            PermissionStatistics.reportCheckWindowFailed(appContext);
        }
        return enabled;
    }

    @Override
    public void checkPermission(SimplePermissionCallback callback) {
        // A null callback returns before isGranted, so no check or request event is reported
        // either.
        if (callback == null) return;
        // One call reports both the check events from isGranted and a request success or failure
        // event.
        if (isGranted()) {
            PermissionStatistics.reportRequestWindowSuccess(appContext);
            callback.onSuccess();
        } else {
            PermissionStatistics.reportRequestWindowFailed(appContext);
            callback.onFailure();
        }
    }

    @Override
    public WindowPermissionRequester createRequester(SimplePermissionCallback callback) {
        WindowPermissionRequester requester = new WindowPermissionRequester(this);
        // The callback is attached before the request starts, so the outcome of the request has a
        // receiver.
        requester.setCallback(callback);
        requester.requestPermission();
        return requester;
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        // A negative request code would start the page without delivering a result back, so the
        // call is dropped instead.
        if (activity == null || requestCode < 0) {
            return;
        }
        try {
            // The "package:" URI narrows the page to this app; any exception from starting it,
            // such as no activity handling the action, is caught and the call ends silently.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        } catch (Exception ignore) {
        }
    }
}
