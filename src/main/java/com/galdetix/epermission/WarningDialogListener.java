/*
 * Handles the positive button of the warning dialog that RequestResultCallback shows after an
 * ordinary refusal of a needSettingDialog request in mode 0.
 */
package com.galdetix.epermission;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

import app.privacy.PermissionStatistics;

/* package */class WarningDialogListener implements OnConfirmClickListener {
    final RequestResultCallback outer;
    final List granted;

    WarningDialogListener(RequestResultCallback outer, List granted) {
        this.outer = outer;
        this.granted = granted;
    }

    @Override
    public void onPositiveClick(View view) {
        //上报警告是否知晓.
        if (granted != null) {
            for (Object grant : granted) {
                String grantString = (String) grant;
                PermissionStatistics.reportSettingClick(outer.activity, grantString,
                        "warning_dialog", "#known", 0, outer.request.trackingTag);
            }
        }
        // 关闭警告弹窗
        PermissionDialogHelper.dismissDialog(outer.activity,
                "PmsWarningDialog");
        // The request is not removed, so it is still first in the pending list and
        // requestFirstPermission asks for it again, with "#warning_dialog" as the report tag.
        PermissionFlow.dispatchNextRequest(outer.activity, "#warning_dialog", outer.callback, outer.pending, 0);
    }

    @Override
    public void onNegativeClick(View view) {
    }
}
