/*
 * Starts a notification permission request: reports a start event, then opens the app's
 * notification settings with request code 1 through openSettings.
 */
package permission.settings;

import android.app.Activity;

import com.galdetix.epermission.base.BasePermissionRequester;

import permission.util.PermissionStatistics;

public class NotificationPermissionRequester extends BasePermissionRequester<NotificationPermissionRequest> {

    public NotificationPermissionRequester(NotificationPermissionRequest request) {
        super(request);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionStatistics.reportRequestNotificationStart(appContext);
        request.openSettings(activity, 1);
    }
}
