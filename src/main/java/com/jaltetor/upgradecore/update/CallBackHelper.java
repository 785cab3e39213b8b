/*
 * Keeps one static IUpgradeCallback and forwards each upgrade event to it, doing nothing when none
 * is set. Dialogs and activities call these static methods directly, so every event reaches
 * whichever callback was set last. Passing null to setUpgradeCallback silences all of them.
 */
package com.jaltetor.upgradecore.update;

import com.jaltetor.commonlib.bean.UpgradeResponse;
import com.jaltetor.commonlib.interfacz.IUpgradeCallback;

/**
 * 持有接入方的升级回调，回调为空时不处理
 */
public class CallBackHelper {
    /**
     * Shared across the process; a later setUpgradeCallback replaces the earlier callback rather
     * than adding to it.
     */
    private static IUpgradeCallback upgradeCallback;

    public static void setUpgradeCallback(IUpgradeCallback callback) {
        upgradeCallback = callback;
    }

    public static void onResponseUpgrade(UpgradeResponse response) {
        if (upgradeCallback != null) upgradeCallback.onResponseUpgrade(response);
    }

    public static void onErrorUpgrade(int code, String msg) {
        if (upgradeCallback != null) upgradeCallback.onErrorUpgrade(code, msg);
    }

    public static void onStaticDownload(boolean isStaticDownload) {
        if (upgradeCallback != null) upgradeCallback.onStaticDownload(isStaticDownload);
    }

    public static void onUpdateDialogShow() {
        if (upgradeCallback != null) upgradeCallback.onUpdateDialogShow();
    }

    /**
     * As UpgradeDialogImpl passes them: isConfirm separates confirm from cancel, isTargetApkReady
     * tells whether the downloaded package was valid, and isWifi gives the network at click time.
     */
    public static void onUpdateDialogDismiss(boolean isConfirm, boolean isTargetApkReady, boolean isWifi) {
        if (upgradeCallback != null) upgradeCallback.onUpdateDialogDismiss(isConfirm, isTargetApkReady, isWifi);
    }

    public static void onWifiDialogDismiss(boolean isConfirm) {
        if (upgradeCallback != null) upgradeCallback.onWifiDialogDismiss(isConfirm);
    }

    public static void onStartUpgrade() {
        if (upgradeCallback != null) upgradeCallback.onStartUpgrade();
    }

    public static void onFinishUpgrade() {
        if (upgradeCallback != null) upgradeCallback.onFinishUpgrade();
    }
}
