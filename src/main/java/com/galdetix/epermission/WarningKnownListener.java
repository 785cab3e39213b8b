/*
 * Handles the positive button of the warning dialog in the sequential flow, built by
 * SequentialRequestCallback with its refused permissions.
 */
package com.galdetix.epermission;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

import app.privacy.PermissionStatistics;

/* package */class WarningKnownListener implements OnConfirmClickListener {
    final SequentialRequestCallback outer;
    final List granted;

    WarningKnownListener(SequentialRequestCallback outer, List granted) {
        this.outer = outer;
        this.granted = granted;
    }

    @Override
    public void onPositiveClick(View view) {
        //权限引导的弹窗，关闭动作上报
        if (granted != null) {
            for (Object grant : granted) {
                String grantString = (String) grant;
                PermissionStatistics.reportSettingClick(outer.activity, grantString,
                        "warning_dialog", "#known", 1, outer.request.trackingTag);
            }
        }

        // 关闭警告弹窗
        PermissionDialogHelper.dismissDialog(outer.activity,
                "PmsWarningDialog");
        // The request stays first in the pending list, so requestNextPermission re-checks and
        // re-asks it with "#warning_dialog" as the report tag. Because warningShown is now set, a
        // second refusal is recorded as refused instead of warning again.
        PermissionFlow.dispatchNextRequest(outer.activity, "#warning_dialog", outer.callback, outer.pending, 1);
    }

    @Override
    public void onNegativeClick(View view) {

    }
}
