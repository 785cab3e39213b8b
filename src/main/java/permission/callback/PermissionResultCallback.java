/*
 * Abstract callback for a permission request that reports list results: granted and permanently
 * denied permissions together through onResult, denied ones through onDenied, plus a rationale
 * hook that returns false unless overridden.
 */
package permission.callback;

import android.content.Context;

import com.galdetix.epermission.callback.PermissionExecutor;

import java.util.List;

/**
 * 权限结果回调抽象类
 */
public abstract class PermissionResultCallback {
    public boolean shouldShowRationale(Context context, List<String> deniedList, PermissionExecutor executor) {
        return false;
    }

    public abstract void onResult(List<String> grantedList, List<String> deniedForeverList);

    public abstract void onDenied(List<String> deniedList);
}
