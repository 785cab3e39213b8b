/*
 * Handles the buttons of the settings dialog that RequestResultCallback shows after a permanent
 * refusal in mode 0. The positive button reports a go-to-settings click for each refused
 * permission and hands the request to openSettingDialog, which settles it.
 */
package com.galdetix.epermission;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

import app.privacy.PermissionStatistics;

/* package */class SettingDialogListener implements OnConfirmClickListener {
    final RequestResultCallback outer;
    final List granted;

    SettingDialogListener(RequestResultCallback outer, List granted) {
        this.outer = outer;
        this.granted = granted;
    }

    @Override
    public void onPositiveClick(View view) {
        //权限引导去设置动作上报
        for (Object grant : granted) {
            // granted holds the refused permissions passed in from RequestResultCallback.onResult;
            // entries are cast to String.
            String grantString = (String) grant;
            PermissionStatistics.reportSettingClick(outer.activity, grantString,
                    "setting_dialog", "#go_setting", 0, outer.request.trackingTag);
        }
        PermissionFlow.openSettingDialog(outer.activity, 0, outer.request, outer.pending, outer.callback);
    }

    @Override
    public void onNegativeClick(View view) {
    }
}
