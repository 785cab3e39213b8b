/*
 * Same dialog as its parent. setConfig only forwards to setPrivacyConfig, so only privacyUIConfig
 * is read.
 */
package com.galdetix.permissionsdk.ui.dialog;

import com.galdetix.permissionsdk.bean.PrivacyConfig;

/**
 * 按privacyUIConfig展示的隐私政策弹窗
 */
public class PmsPrivacyTabDialog extends PmsPrivacyDialog {

    public void setConfig(PrivacyConfig config) {
        setPrivacyConfig(config);
    }
}
