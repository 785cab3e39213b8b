/*
 * Reuses the privacy dialog with warning body text. Its UI config is set directly instead of being
 * picked out of a PrivacyConfig.
 */
package com.galdetix.permissionsdk.ui.dialog;

import com.galdetix.epermission.R;

import app.permission.dialog.PermissionDialogConfig;

/**
 * 拒绝隐私政策后的挽留弹窗
 */
public class PmsPrivacyWarningDialog extends PmsPrivacyDialog {

    @Override
    protected int getContentResId() {
        return R.string.ep_privacy_warning_content;
    }

    public void setWarningUIConfig(PermissionDialogConfig config) {
        this.uiConfig = config;
    }
}
