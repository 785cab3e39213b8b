/*
 * Shows the upgrade prompt built by the configured IUpgradeDialogMaker, using the update response
 * passed in the intent under "unityUpdateResponse". onCreate binds the maker's view and wires its
 * confirm and cancel views to the host activity, which routes clicks back to onClick. Confirm
 * either installs a package that is already downloaded or starts a new download. Cancel and back
 * both go through cancelUpgrade, and every path reports the dismissal to CallBackHelper.
 */
package com.jaltetor.upgradecore.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltetor.commonlib.interfacz.IUpgradeDialogMaker;
import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.NetStateUtils;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.interfacz.IUpdateDialog;
import com.jaltetor.upgradecore.manager.UpgradeManager;
import com.jaltetor.upgradecore.statistics.StaticsEngine;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.jaltetor.upgradecore.update.ApkInstaller;
import com.jaltetor.upgradecore.update.CallBackHelper;
import com.jaltetor.upgradecore.update.DialogClickCallBackHelper;
import com.jaltetor.upgradecore.update.DownloadEngine;
import com.jaltetor.upgradecore.update.UpdateEngineImpl;
import com.jaltetor.upgradecore.utils.ApkFileUtil;
import com.jaltetor.upgradecore.utils.ClientStateHelper;

/**
 * 升级弹窗：确认后开始升级（已下载时直接安装），取消结束本次升级；强制升级不显示取消
 */
public class UpgradeDialogImpl implements IUpdateDialog {
    private DialogAppInstallForUpdateActivity mActivity;
    private IUpgradeDialogMaker mUpgradeDialogMaker;
    private UnityUpdateResponse mUnityUpdateResponse;
    private View mNegativeButton;
    private TextView mPositiveButton;
    private boolean mIsForce;
    private boolean mApkReady;

    @Override
    public void onCreate(DialogAppInstallForUpdateActivity activity) {
        mActivity = activity;
        mUnityUpdateResponse = (UnityUpdateResponse) activity.getIntent().getSerializableExtra("unityUpdateResponse");
        // A missing config, response or maker aborts with error 603 and closes the host before any
        // view is built, so every field after mActivity stays unset.
        if (UpgradeManager.getUpgradeConfig() == null || mUnityUpdateResponse == null
                || UpgradeManager.getUpgradeConfig().getUpgradeDialogMaker() == null) {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
            activity.finish();
            return;
        }
        mUpgradeDialogMaker = UpgradeManager.getUpgradeConfig().getUpgradeDialogMaker();
        // Update level 2 marks a forced upgrade, which hides the cancel view; the back key is not
        // blocked here but by the host's disableBackKey flag.
        mIsForce = mUnityUpdateResponse.getUpdate_level() == 2;
        // Computed once at creation; it is passed to bindContentView and also picks the confirm
        // path in onClick.
        mApkReady = ApkFileUtil.isApkReady(mUnityUpdateResponse);
        View dialogView = LayoutInflater.from(activity).inflate(mUpgradeDialogMaker.getContentViewId(), activity.contentContainer);
        mUpgradeDialogMaker.bindContentView((FrameLayout) dialogView,
                UpdateEngineImpl.toUpgradeResponse(mUnityUpdateResponse), mApkReady);
        mPositiveButton = mUpgradeDialogMaker.getConfirmView();
        // Clicks are matched by view id in onClick, and the confirm check runs first, so a cancel
        // view sharing the confirm id would act as confirm.
        if (mPositiveButton != null) {
            mPositiveButton.setOnClickListener(activity);
        }
        mNegativeButton = mUpgradeDialogMaker.getCancelView();
        if (mNegativeButton != null) {
            mNegativeButton.setOnClickListener(activity);
            mNegativeButton.setVisibility(mIsForce ? View.GONE : View.VISIBLE);
        }
        StaticsEngine.reportDialogShow(mIsForce, mUnityUpdateResponse);
    }

    @Override
    public void onDestory(DialogAppInstallForUpdateActivity activity) {
        if (mUpgradeDialogMaker != null) {
            mUpgradeDialogMaker.destory();
        }
    }

    @Override
    public void onClick(DialogAppInstallForUpdateActivity activity, View v) {
        // Wi-Fi state is sampled at click time and only forwarded to the dismissal callback.
        boolean isWifi = NetStateUtils.isWifiNetwork(CommonUtil.getContext());
        if (mPositiveButton != null && v.getId() == mPositiveButton.getId()) {
            StaticsEngine.reportDialogClick(mIsForce, mUnityUpdateResponse, StaticsEngine.ClickId.confirm);
            DialogClickCallBackHelper.clickConfirmUpdate(UpdateEngineImpl.toUpgradeResponse(mUnityUpdateResponse));
            CallBackHelper.onUpdateDialogDismiss(true, mApkReady, isWifi);
            // With the package ready, installation starts and the upgrade is reported finished
            // right away; otherwise only the download is started, and no finish is reported here.
            if (mApkReady) {
                ApkInstaller.installApk(CommonUtil.getContext(), ApkFileUtil.getApkFile(mUnityUpdateResponse), mUnityUpdateResponse);
                CallBackHelper.onFinishUpgrade();
            } else {
                new DownloadEngine().startUpdate(CommonUtil.getContext(), mUnityUpdateResponse);
            }
            // The host closes in both confirm branches, after all callbacks have run.
            activity.finish();
        } else if (mNegativeButton != null && v.getId() == mNegativeButton.getId()) {
            StaticsEngine.reportDialogClick(mIsForce, mUnityUpdateResponse, StaticsEngine.ClickId.cancle);
            cancelUpgrade(isWifi);
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back press only reports the cancel; the host activity calls finish() right after this
        // returns.
        cancelUpgrade(NetStateUtils.isWifiNetwork(CommonUtil.getContext()));
    }

    @Override
    public void dismiss() {
    }

    private void cancelUpgrade(boolean isWifi) {
        // Only automatic checks record the cancel time in ClientStateHelper; a manual check leaves
        // the stored ignore time untouched.
        if (!mUnityUpdateResponse.isFromManualCheck()) {
            ClientStateHelper.recordUpgradeCancel();
        }
        // Order: click callback, then the dismissal with isConfirm false, then the upgrade finish.
        DialogClickCallBackHelper.clickDialogClose();
        CallBackHelper.onUpdateDialogDismiss(false, mApkReady, isWifi);
        CallBackHelper.onFinishUpgrade();
    }
}
