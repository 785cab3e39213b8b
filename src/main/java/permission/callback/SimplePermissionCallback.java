/*
 * Abstract pass-or-fail callback for one permission request: onSuccess or onFailure, plus a
 * rationale hook that returns false unless overridden.
 */
package permission.callback;

import android.content.Context;

import com.galdetix.epermission.callback.PermissionExecutor;

public abstract class SimplePermissionCallback {

    public boolean shouldShowRationale(Context context, PermissionExecutor executor) {
        return false;
    }

    /**
     * 成功时回调
     */
    public abstract void onSuccess();

    /**
     * 失败时回调
     */
    public abstract void onFailure();
}
