/*
 * Receives the runtime answer for one request of the filtered flow (mode 0) and settles it.
 * onDenied is the granted outcome; onResult is the refusal, whose first list holds the refused
 * permissions. A refusal either settles the request as denied at once or hands it to a settings or
 * warning dialog whose listener continues the flow. Every settle step removes the request from the
 * shared pending list and calls dispatchNextRequest with mode 0.
 */
package com.galdetix.epermission;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.callback.IPermissionCallback;

import java.util.List;

import permission.callback.PermissionResultCallback;

import permission.PermissionRequest;

import app.privacy.PermissionStatistics;

/* package */final class RequestResultCallback extends PermissionResultCallback {

    /**
     * SettingDialogListener and WarningDialogListener read these fields through their outer
     * reference, so the dialogs continue with the same activity, request, pending list and caller
     * callback.
     */
    final FragmentActivity activity;
    final String tag;
    final PermissionRequest request;
    final List pending;
    final IPermissionCallback callback;

    RequestResultCallback(FragmentActivity host, String tag, PermissionRequest request, List pendingList, IPermissionCallback callback) {
        this.activity = host;
        this.tag = tag;
        this.request = request;
        this.pending = pendingList;
        this.callback = callback;
    }

    /**
     * Each entry of the first list is reported as forever-denied when hasPermanentlyDenied
     * holds for that list, and as denied otherwise. With needSettingDialog, the same check chooses
     * between the settings dialog and the warning dialog, and the request stays pending until a
     * dialog button acts.
     */
    @Override
    public void onResult(List<String> granted, List<String> denied) {
        boolean permanentlyDenied = false;
        try {
            if (granted != null) {
                permanentlyDenied =
                        PermissionFlow.hasPermanentlyDenied(activity, granted.toArray(new String[0]));
                for (String deny : granted) {
                    if (permanentlyDenied) {
                        PermissionStatistics.reportForeverDenied(activity, tag, deny,
                                0, null);
                    } else {
                        PermissionStatistics.reportDenied(activity, tag, deny,
                                0, null);
                    }
                }
            }

            if (request.needSettingDialog) {
                if (permanentlyDenied) {
                    PermissionDialogHelper.showSettingDialog(activity,
                            0, request, new SettingDialogListener(this, granted));
                } else {
                    PermissionDialogHelper.showWarningDialog(activity,
                            0, request, new WarningDialogListener(this, granted));
                }
            } else {
                // 无需设置引导，记为拒绝并处理下一个请求
                PermissionFlow.deniedList.add(request);
                pending.remove(request);
                PermissionFlow.dispatchNextRequest(activity, "", callback, pending, 0);
            }

        } catch (Exception e) {
            // Any failure while reporting or showing a dialog falls back to settling the request
            // as refused, so the flow moves past the current request instead of stopping.
            e.printStackTrace();
            PermissionFlow.deniedList.add(request);
            pending.remove(request);
            PermissionFlow.dispatchNextRequest(activity, "", callback, pending, 0);
        }
    }

    @Override
    public void onDenied(List<String> granted) {
        // Granted outcome: each permission is reported with mode 0 and no tracking tag, then the
        // request is settled as granted.
        if (granted != null) {
            for (String grant:granted) {
                PermissionStatistics.reportGranted(activity, tag, grant, 0, null);
            }
        }
        PermissionFlow.getGrantedList().add(request);
        pending.remove(request);
        PermissionFlow.dispatchNextRequest(activity, "", callback, pending, 0);
    }
}
