/*
 * Receives the runtime answer for one request of the sequential flow (mode 1) and settles it,
 * reporting with the request's trackingTag. As in RequestResultCallback, onDenied is the granted
 * outcome and onResult's first list holds the refused permissions. A permanent refusal goes to the
 * settings guide dialog. Otherwise needWarningDialog decides whether a warning dialog gets one
 * more ask before the request is recorded as refused.
 */
package com.galdetix.epermission;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.callback.IPermissionCallback;

import java.util.List;

import permission.callback.PermissionResultCallback;

import permission.PermissionRequest;

import app.privacy.PermissionStatistics;

/* package */final class SequentialRequestCallback extends PermissionResultCallback {

    final FragmentActivity activity;
    final String tag;
    final PermissionRequest request;
    final List pending;
    final IPermissionCallback callback;

    SequentialRequestCallback(FragmentActivity host, String tag, PermissionRequest request, List pendingList, IPermissionCallback callback) {
        this.activity = host;
        this.tag = tag;
        this.request = request;
        this.pending = pendingList;
        this.callback = callback;
    }

    @Override
    public void onResult(List<String> granted, List<String> denied) {
        boolean permanentlyDenied = false;
        if (granted != null) {
            permanentlyDenied =
                    PermissionFlow.hasPermanentlyDenied(activity, granted.toArray(new String[0]));

            for (String deny : granted) {
                if (permanentlyDenied) {
                    PermissionStatistics.reportForeverDenied(activity, tag, deny,
                            1, request.trackingTag);
                } else {
                    PermissionStatistics.reportDenied(activity, tag, deny,
                            1, request.trackingTag);
                }
            }
        }

        // When hasPermanentlyDenied holds, the settings guide is shown and the request stays
        // pending until a button is pressed.
        if (permanentlyDenied) {
            PermissionDialogHelper.showSettingDialog(activity,
                    1, request, new SettingGuideDialogListener(this, granted));
        } else {
            // Without needWarningDialog, an ordinary refusal settles the request as refused at
            // once.
            if (!request.needWarningDialog) {
                PermissionFlow.deniedList.add(request);
                pending.remove(request);
                PermissionFlow.dispatchNextRequest(activity, "", callback, pending, 1);
                return;
            }

            // warningShown is stored on the request object itself, so it survives the re-ask
            // started by WarningKnownListener. The first refusal sets it and shows the warning;
            // the refusal of the repeated ask clears it and records the denial. Clearing it lets a
            // later flow with the same request object warn again.
            if (request.warningShown) {
                // 警告弹窗已展示过，重置标记并记为拒绝
                request.warningShown = false;
                PermissionFlow.deniedList.add(request);
                pending.remove(request);
                PermissionFlow.dispatchNextRequest(activity, "", callback, pending, 1);
            } else {
                request.warningShown = true;
                PermissionDialogHelper.showWarningDialog(activity,
                        1, request, new WarningKnownListener(this, granted));
            }
        }
    }

    @Override
    public void onDenied(List<String> granted) {
        // Granted outcome: each permission is reported with the request's trackingTag, then the
        // request is settled as granted and the flow moves on.
        if (granted != null) {
            for (String grant:granted) {
                PermissionStatistics.reportGranted(activity, tag, grant, 1, request.trackingTag);
            }
        }
        // 加入已授予的列表
        PermissionFlow.getGrantedList().add(request);
        // 权限已授予，移除当前请求
        pending.remove(request);
        PermissionFlow.dispatchNextRequest(activity, "", callback, pending, 1);
    }
}
