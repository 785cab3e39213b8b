/*
 * Starts a notification listener access request by reporting a start event and then opening the
 * listener settings screen from the given activity.
 */
package permission.settings;

import android.app.Activity;

import com.galdetix.epermission.base.BasePermissionRequester;

import permission.util.PermissionStatistics;

public class NotificationListenerPermissionRequester extends BasePermissionRequester<NotificationListenerPermissionRequest> {

    public NotificationListenerPermissionRequester(NotificationListenerPermissionRequest request) {
        super(request);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionStatistics.reportRequestNotificationListenerStart(appContext);
        // Request code 1 passes openSettings' non-negative check; a null activity makes it return
        // silently after the start event was already reported.
        request.openSettings(activity, 1);
    }
}
