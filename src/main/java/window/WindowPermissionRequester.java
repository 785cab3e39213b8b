/*
 * Starts the overlay request: it reports the request start, then opens the overlay settings page
 * through the owning WindowPermissionRequest.
 */
package window;

import android.app.Activity;

import com.galdetix.epermission.base.BasePermissionRequester;

import permission.util.PermissionStatistics;

public class WindowPermissionRequester extends BasePermissionRequester<WindowPermissionRequest> {

    public WindowPermissionRequester(WindowPermissionRequest request) {
        super(request);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionStatistics.reportRequestWindowStart(appContext);
        // Request code 1 is non-negative, so openSettings goes ahead whenever the activity is
        // non-null.
        request.openSettings(activity, 1);
    }
}
