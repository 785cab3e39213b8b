/*
 * Checks and requests whether the app may post notifications. isGranted asks
 * NotificationManager.areNotificationsEnabled and reports a start event, then a success or failure
 * event. checkPermission turns that result into a SimplePermissionCallback outcome,
 * createRequester binds a NotificationPermissionRequester to this request and starts it, and
 * openSettings opens this app's notification settings page.
 */
package permission.settings;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galdetix.epermission.base.BasePermissionRequest;

import permission.callback.SimplePermissionCallback;
import permission.util.PermissionStatistics;

public class NotificationPermissionRequest extends BasePermissionRequest<NotificationPermissionRequester> {
    public NotificationPermissionRequest(Context context) {
        super(context);
    }

    @Override
    public boolean isGranted() {
        PermissionStatistics.reportCheckNotificationStart(appContext);
        // Unlike the listener check, a missing context or notification service gives false here
        // and is counted as a failed check.
        NotificationManager manager = appContext != null ? (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE) : null;
        boolean enabled = manager != null && manager.areNotificationsEnabled();
        if (enabled) {
            PermissionStatistics.reportCheckNotificationSuccess(appContext);
        } else {
            PermissionStatistics.reportCheckNotificationFailed(appContext);
        }
        return enabled;
    }

    @Override
    public void checkPermission(final SimplePermissionCallback callback) {
        // A null callback returns at once, so nothing is checked and no events are sent. If
        // onSuccess throws, onFailure is called after it.
        if (callback == null) return;
        if (isGranted()) {
            try {
                PermissionStatistics.reportRequestNotificationSuccess(appContext);
                callback.onSuccess();
            } catch (Exception e) {
                callback.onFailure();
            }
        } else {
            PermissionStatistics.reportRequestNotificationFailed(appContext);
            callback.onFailure();
        }
    }

    @Override
    public NotificationPermissionRequester createRequester(SimplePermissionCallback callback) {
        NotificationPermissionRequester requester = new NotificationPermissionRequester(this);
        // The callback is set before requestPermission() so the requester holds it by the time the
        // request starts.
        requester.setCallback(callback);
        requester.requestPermission();
        return requester;
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        if (activity == null || requestCode < 0) {
            return;
        }
        try {
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            // The extra names this app's package so the settings page opens for it; a null
            // appContext throws here and that exception is swallowed like a failed start.
            intent.putExtra("android.provider.extra.APP_PACKAGE", appContext.getPackageName());
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignore) {
        }
    }
}
