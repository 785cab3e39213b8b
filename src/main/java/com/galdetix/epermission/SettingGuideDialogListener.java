/*
 * Handles the buttons of the settings guide dialog in the sequential flow (mode 1), built by
 * SequentialRequestCallback with its refused permissions. Both buttons report a click for each
 * permission. The positive button continues in openSettingDialog, while the negative one closes
 * the dialog and records the request as refused itself.
 */
package com.galdetix.epermission;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

import app.privacy.PermissionStatistics;

/* package */class SettingGuideDialogListener implements OnConfirmClickListener{
    final SequentialRequestCallback outer;
    final List granted;

    SettingGuideDialogListener(SequentialRequestCallback outer, List granted) {
        this.outer = outer;
        this.granted = granted;
    }

    @Override
    public void onPositiveClick(View view) {
        //权限引导去设置动作上报
        for (Object grant : granted) {
            String grantString = (String) grant;
            PermissionStatistics.reportSettingClick(outer.activity, grantString,
                    "setting_dialog", "#go_setting", 1, outer.request.trackingTag);
        }
        PermissionFlow.openSettingDialog(outer.activity, 1, outer.request, outer.pending, outer.callback);
    }

    @Override
    public void onNegativeClick(View view) {
        //权限引导的setting弹窗，取消上报
        for (Object grant : granted) {
            String grantString = (String) grant;
            PermissionStatistics.reportSettingClick(outer.activity, grantString,
                    "setting_dialog", "#not_setting", 1, outer.request.trackingTag);
        }
        //取消按钮，继续处理请求
        PermissionDialogHelper.dismissDialog(outer.activity, "PmsSettingDialog");
        // Cancelling settles the request as refused and moves on. Because this request came from a
        // permanent refusal, dispatchNextRequest's final allSuccess turns false if it has
        // needSettingDialog.
        PermissionFlow.deniedList.add(outer.request);
        outer.pending.remove(outer.request);
        PermissionFlow.dispatchNextRequest(outer.activity, "", outer.callback, outer.pending, 1);
    }
}
