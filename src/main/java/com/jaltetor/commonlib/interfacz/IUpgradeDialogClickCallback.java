/*
 * The three user choices on the upgrade dialog; confirm and ignore receive the response being
 * shown.
 */
package com.jaltetor.commonlib.interfacz;

import com.jaltetor.commonlib.bean.UpgradeResponse;

/**
 * 升级弹窗点击回调
 */
public interface IUpgradeDialogClickCallback {
    void clickConfirmUpdate(UpgradeResponse upgradeResponse);

    void clickDialogClose();

    void clickIgnoreThisVersion(UpgradeResponse upgradeResponse);
}
