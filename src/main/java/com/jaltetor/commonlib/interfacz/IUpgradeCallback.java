/*
 * Lifecycle hooks across one upgrade: response or error, the static-download flag, show and
 * dismiss outcomes of the update and wifi dialogs, and the start and finish of the upgrade.
 */
package com.jaltetor.commonlib.interfacz;

import com.jaltetor.commonlib.bean.UpgradeResponse;

/**
 * 升级流程回调
 */
public interface IUpgradeCallback {
    void onResponseUpgrade(UpgradeResponse upgradeResponse);

    void onErrorUpgrade(int code, String msg);

    void onStaticDownload(boolean isStaticDownload);

    void onUpdateDialogShow();

    void onUpdateDialogDismiss(boolean isConfirm, boolean isTargetApkReady, boolean isWifi);

    void onWifiDialogDismiss(boolean isConfirm);

    void onStartUpgrade();

    void onFinishUpgrade();
}
