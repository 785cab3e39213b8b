/*
 * Runs a runtime-permission request through the EPermission library while laying an explanatory
 * banner over the activity's content. requestPermissions fixes type 2, turns off both library
 * dialogs, then hands over to requestPermissionsInternal, which checks the permissions. If none
 * are denied, the listener gets onGranted with the requested list at once. Otherwise the banner is
 * added and the request runs; its callback removes the banner, then reports onResult when anything
 * stays denied or onGranted when nothing does.
 */
package com.zendevan.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.EPermission;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.zendevan.R;
import com.zendevan.library1.util.ContextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.PermissionRequest;

public class PermissionUtils {

    /**
     * Flattens the permission arrays of every request into one list and keeps duplicates; a null
     * or empty array gives an empty, modifiable list.
     */
    private static List<String> toPermissionList(PermissionRequest[] deniedPermissions) {
        if (deniedPermissions == null || deniedPermissions.length == 0) {
            return new ArrayList<>();
        }
        List<String> permissionList = new ArrayList<>();
        for (PermissionRequest deniedPermission : deniedPermissions) {
            permissionList.addAll(Arrays.asList(deniedPermission.permissions));
        }
        return permissionList;
    }

    /**
     * Returns false for a null context or an empty permission list instead of asking EPermission.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null || (permissions == null || permissions.length == 0)) {
            return false;
        }
        return EPermission.runtime(context, permissions).isGranted();
    }

    public static void requestPermissions(final FragmentActivity activity, final PermissionResultListener listener,
                                          final String[] permissions_group) {
        // A fresh request object is made per call and carries the same permissions on to
        // EPermission.requestPermission.
        final PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.needWarningDialog = false;
        permissionRequest.permissions = permissions_group;
        permissionRequest.needSettingDialog = false;
        // Type 2 always selects the camera banner, whatever permissions are passed.
        requestPermissionsInternal(activity, listener, 2, permissions_group, permissionRequest);
    }

    /**
     * @param type 0-没有，1-存储，2-相机
     */
    private static void addPermissionView(FragmentActivity activity, int type) {
        // Type 0 is skipped here. Any value other than 1 or 2 leaves addImg at 0, so the inflated
        // view is dropped at the later check and nothing is added.
        if (type == 0 || !ContextUtils.checkContext(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        View content = decorView.findViewById(android.R.id.content);
        // The banner attaches only when the content view is a FrameLayout. It is added last at
        // MATCH_PARENT, so it fills the content on top of the existing children.
        if (content instanceof FrameLayout) {
            View permissionView = LayoutInflater.from(activity).
                    inflate(R.layout.uc2345_layout_permission_add, (FrameLayout) content, false);
            ImageView ivAdd = permissionView.findViewById(R.id.iv_add);
            TextView tvTitle = permissionView.findViewById(R.id.tv_title);
            TextView tvDesc = permissionView.findViewById(R.id.tv_desc);
            @DrawableRes int addImg = 0;
            String title = null;
            String desc = null;
            switch (type) {
                case 1:
                    addImg = R.drawable.uc2345_ic_permission_storage;
                    title = "存储权限";
                    desc = "用于获取您的相册信息，以便您上传及更换头像";
                    break;
                case 2:
                    addImg = R.drawable.uc2345_ic_permission_camera;
                    title = "拍摄权限";
                    desc = "获取拍摄权限，以便您拍摄并上传头像";
                    break;
            }
            if (addImg == 0 || title == null || desc == null) {
                return;
            }
            ivAdd.setImageResource(addImg);
            tvTitle.setText(title);
            tvDesc.setText(desc);
            ((FrameLayout) content).addView(permissionView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Returns without ever calling the listener when the activity fails checkContext or
     * permissions is null, so callers get no callback in those cases.
     */
    public static void requestPermissionsInternal(final FragmentActivity activity, final PermissionResultListener listener,
                                                  final int type, final String[] permissions,
                                                  final PermissionRequest permissionRequest) {
        if (!ContextUtils.checkContext(activity)) {
            return;
        }
        if (permissions == null) {
            return;
        }
        EPermission.checkPermission(activity, new IPermissionCheckCallback() {
            @Override
            public void onCheckResult(String[] granted_perms, String[] denied_perms) {
                if (denied_perms != null && denied_perms.length > 0) {
                    //有权限没有授权
                    addPermissionView(activity, type);
                    EPermission.requestPermission(activity, new IPermissionCallback() {
                        @Override
                        public void onRequestPermissionResult(PermissionRequest[] granted_perms, PermissionRequest[] denied_perms, boolean went_to_settings) {
                            // The banner is removed before the listener runs, whatever the
                            // outcome.
                            removePermissionView(activity);
                            if (listener != null) {
                                // Here denied_perms is the inner callback's parameter, so this
                                // reads the request result and not the earlier check result.
                                if (denied_perms != null && denied_perms.length > 0) {
                                    listener.onResult(toPermissionList(denied_perms), toPermissionList(granted_perms));
                                } else {
                                    listener.onGranted(toPermissionList(granted_perms));
                                }
                            }
                        }
                    }, permissionRequest);
                } else {
                    //权限都OK
                    if (listener != null) {
                        // Arrays.asList gives a fixed-size list backed by the caller's array.
                        listener.onGranted(Arrays.asList(permissions));
                    }
                }
            }
        }, permissions);

    }

    private static void removePermissionView(FragmentActivity activity) {
        if (!ContextUtils.checkContext(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        View content = decorView.findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            // Removes only the first view found under content with id fl_permission_add_view.
            View permissionView = content.findViewById(R.id.fl_permission_add_view);
            if (permissionView != null) {
                ((FrameLayout) content).removeView(permissionView);
            }
        }
    }

    /**
     * onGranted carries the granted permissions. onResult fires instead when at least one
     * permission stays denied, with the denied list first and the granted list second.
     */
    public interface PermissionResultListener {
        void onGranted(List<String> perms);

        void onResult(List<String> denied_perms, List<String> granted_perms);
    }
}
