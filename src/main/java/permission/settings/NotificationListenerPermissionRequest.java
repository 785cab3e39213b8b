/*
 * Checks and requests the app's notification listener access. isGranted reads the secure setting
 * that lists enabled listener components and reports a start event, then a success or failure
 * event, to PermissionStatistics. checkPermission turns that check into a SimplePermissionCallback
 * outcome. createRequester binds a NotificationListenerPermissionRequester to this request and
 * starts it, and that requester opens the listener settings screen through openSettings.
 */
package permission.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.galdetix.epermission.base.BasePermissionRequest;

import permission.callback.SimplePermissionCallback;
import permission.util.PermissionStatistics;

public class NotificationListenerPermissionRequest extends BasePermissionRequest<NotificationListenerPermissionRequester> {
    public NotificationListenerPermissionRequest(Context context) {
        super(context);
    }

    @Override
    public boolean isGranted() {
        // Without a context the setting cannot be read, so access counts as granted and no
        // statistics are sent.
        if (appContext == null) {
            return true;
        }
        PermissionStatistics.reportCheckNotificationListenerStart(appContext);
        // The value is a colon-separated list of flattened component names, e.g.
        // "a.b/a.b.Svc:c.d/c.d.L"; null or empty means no listener is enabled and the result stays
        // false.
        String enabledListeners = Settings.Secure.getString(appContext.getContentResolver(), "enabled_notification_listeners");
        boolean enabled = false;
        if (!TextUtils.isEmpty(enabledListeners)) {
            String[] components = enabledListeners.split(":");
            String packageName = appContext.getPackageName();
            for (String component : components) {
                // Entries that do not parse give null and are skipped; a package match alone is
                // enough, so any listener component of this app counts.
                ComponentName componentName = ComponentName.unflattenFromString(component);
                if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                    enabled = true;
                    break;
                }
            }
        }
        if (enabled) {
            PermissionStatistics.reportCheckNotificationListenerSuccess(appContext);
        } else {
            PermissionStatistics.reportCheckNotificationListenerFailed(appContext);
        }
        return enabled;
    }

    @Override
    public void checkPermission(final SimplePermissionCallback callback) {
        if (callback == null) return;
        if (isGranted()) {
            // If the success report or onSuccess throws, onFailure is called, so a callback whose
            // onSuccess throws part way receives both calls.
            try {
                PermissionStatistics.reportRequestNotificationListenerSuccess(appContext);
                callback.onSuccess();
            } catch (Exception e) {
                callback.onFailure();
            }
        } else {
            PermissionStatistics.reportRequestNotificationListenerFailed(appContext);
            callback.onFailure();
        }
    }

    @Override
    public NotificationListenerPermissionRequester createRequester(SimplePermissionCallback callback) {
        NotificationListenerPermissionRequester requester = new NotificationListenerPermissionRequester(this);
        requester.setCallback(callback);
        requester.requestPermission();
        return requester;
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        // A null activity or a negative request code returns before any intent is started.
        if (activity == null || requestCode < 0) {
            return;
        }
        try {
            // Failures such as no activity handling this action are swallowed, so the caller sees
            // no error and the activity gets no result.
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode);
        } catch (Exception ignore) {
        }
    }
}
