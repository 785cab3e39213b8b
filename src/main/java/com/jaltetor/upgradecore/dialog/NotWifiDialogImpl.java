/*
 * Drives the warning dialog about continuing an upgrade download off wifi, inside the shared
 * dialog activity. onCreate reads the response from the "unityUpdateResponse" intent extra,
 * inflates the configured maker's layout and registers the activity as click listener on the
 * confirm and cancel views. onClick tells the two apart by view id. Confirm reports
 * onWifiDialogDismiss(true), starts a DownloadEngine download in mode 4 and closes the activity.
 * Cancel and back both run cancelUpGrade, which records the cancel for passive checks and ends the
 * upgrade flow.
 */
package com.jaltetor.upgradecore.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltetor.commonlib.interfacz.INotWifiDialogMaker;
import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.interfacz.IUpdateDialog;
import com.jaltetor.upgradecore.manager.UpgradeManager;
import com.jaltetor.upgradecore.statistics.EventTracker;
import com.jaltetor.upgradecore.statistics.StaticsEngine;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.jaltetor.upgradecore.update.CallBackHelper;
import com.jaltetor.upgradecore.update.DownloadEngine;
import com.jaltetor.upgradecore.utils.ClientStateHelper;
import com.jaltetor.upgradecore.utils.PopupStyleUtil;
import com.jaltetor.upgradeui.widget.dialog.DefaultNotWifiDialogMaker;

import java.util.HashMap;

public class NotWifiDialogImpl implements IUpdateDialog
{
    private static final String TAG = "NotWifiDialogImpl";

    private Activity mActivity;
    private INotWifiDialogMaker mNotWifiDialogMaker;
    private UnityUpdateResponse mUnityUpdateResponse;
    private View mNegativeButton;
    private TextView mPositiveButton;

    @Override
    public void onCreate(DialogAppInstallForUpdateActivity fallinDialogActivity)
    {
        mActivity = fallinDialogActivity;
        // The response may be absent from the intent. Later code guards it for tracking and the
        // cancel record, but the confirm path passes it to the download as is.
        mUnityUpdateResponse = (UnityUpdateResponse)fallinDialogActivity.getIntent()
                .getSerializableExtra("unityUpdateResponse");
        // A missing config or a missing dialog maker reports error 603 and closes the activity
        // before any view is inflated.
        if (UpgradeManager.getUpgradeConfig() == null)
        {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");

            mActivity.finish();
            return;
        }

        mNotWifiDialogMaker = UpgradeManager.getUpgradeConfig().getNotWifiDialogMaker();
        if (mNotWifiDialogMaker != null)
        {
            // The server-provided control color is applied only for the default maker. Custom
            // makers keep their own styling.
            if (mUnityUpdateResponse != null &&
                    mNotWifiDialogMaker instanceof DefaultNotWifiDialogMaker)
            {
                ((DefaultNotWifiDialogMaker) mNotWifiDialogMaker).setCustomStyle(
                        PopupStyleUtil.buildCustomStyle(
                                mUnityUpdateResponse.getPopup_control_color()
                        )
                );
            }
            //绑定ContentView
            int viewId = mNotWifiDialogMaker.getContentViewId();
            View dialogView = LayoutInflater.from(fallinDialogActivity).inflate(
                    viewId,
                    fallinDialogActivity.contentContainer);
            mNotWifiDialogMaker.bindContentView((FrameLayout)dialogView);
            //绑定点击事件
            mPositiveButton = mNotWifiDialogMaker.getConfirmView();
            if (mPositiveButton != null)
            {
                mPositiveButton.setOnClickListener(fallinDialogActivity);
            }
            mNegativeButton = mNotWifiDialogMaker.getCancelView();
            if (mNegativeButton != null)
            {
                mNegativeButton.setOnClickListener(fallinDialogActivity);
            }

        } else
        {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");

            mActivity.finish();
        }
    }

    @Override
    public void onDestory(DialogAppInstallForUpdateActivity activity)
    {
        if (mNotWifiDialogMaker != null)
        {
            mNotWifiDialogMaker.destory();
            LogUtils.d(TAG, "unbind parent");
        }
    }

    @Override
    public void onClick(DialogAppInstallForUpdateActivity activity, View v)
    {
        // Every tracking event from this dialog is labeled with network type "G". The target
        // version code and name are added only when the response exists.
        HashMap<String, String> args = new HashMap<>();
        args.put("netType", "G");
        if (mUnityUpdateResponse != null)
        {
            args.put("tarVersionCode", mUnityUpdateResponse.getVersion());
            args.put("tarVersionName", mUnityUpdateResponse.getUser_version());
        }

        int vId = v.getId();
        Context context = CommonUtil.getContext();

        // The cancel view is checked first, so if both views carried the same id a click would
        // count as cancel.
        if (mNegativeButton != null && vId == mNegativeButton.getId())
        {
            EventTracker.onEventWithParams(
                    context, "warningcancel", "downloadfail", args);

            // The cancel callbacks run before finish, so listeners hear about the dismissal before
            // the activity closes.
            cancelUpGrade();
            activity.finish();
            StaticsEngine.reportDownloadReason(true, "clickcancel");

        } else if (mPositiveButton != null && vId == mPositiveButton.getId())
        {
            EventTracker.onEventWithParams(
                    context, "warningclick", "downloadfail", args);

            EventTracker.onEvent(context, "app_upgrade_show_g_download_failure_warning_click");
            // Listeners are told the dialog was accepted before the download starts, using the
            // activity as context and mode 4.
            CallBackHelper.onWifiDialogDismiss(true);
            //外网下载
            new DownloadEngine().dealDownload(
                    mActivity,
                    mUnityUpdateResponse, 4);
            activity.finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back runs the same cancel bookkeeping as the cancel button. Closing the activity on back
        // is left to the host activity.
        cancelUpGrade();
    }

    @Override
    public void dismiss()
    {
    }

    private void cancelUpGrade()
    {
        EventTracker.onEvent(
                CommonUtil.getContext(), "app_upgrade_show_g_download_failure_warning_cancel");
        //非手动升级才记录
        if (mUnityUpdateResponse != null && !mUnityUpdateResponse.isFromManualCheck())
        {
            ClientStateHelper.recordUpgradeCancel();
        }
        CallBackHelper.onWifiDialogDismiss(false);
        CallBackHelper.onFinishUpgrade();
    }
}
