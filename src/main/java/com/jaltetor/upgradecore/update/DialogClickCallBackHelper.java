/*
 * Keeps one static click callback and forwards the upgrade dialog's confirm and close clicks to
 * it, ignoring calls while it is null. A new setUpgradeClickCallback replaces the old one.
 */
package com.jaltetor.upgradecore.update;

import com.jaltetor.commonlib.bean.UpgradeResponse;
import com.jaltetor.commonlib.interfacz.IUpgradeDialogClickCallback;

/**
 * 持有接入方的弹窗点击回调
 */
public class DialogClickCallBackHelper {
    private static IUpgradeDialogClickCallback upgradeClickCallback;

    public static void setUpgradeClickCallback(IUpgradeDialogClickCallback callback) {
        upgradeClickCallback = callback;
    }

    public static void clickConfirmUpdate(UpgradeResponse response) {
        if (upgradeClickCallback != null) upgradeClickCallback.clickConfirmUpdate(response);
    }

    public static void clickDialogClose() {
        if (upgradeClickCallback != null) upgradeClickCallback.clickDialogClose();
    }
}
