/*
 * Decides whether an update-check response leads to an upgrade prompt, a silent download or
 * nothing, and launches DialogAppInstallForUpdateActivity when a prompt is due.
 * processUpgradeResponse is the entry point. It filters ignored versions, checks for a ready APK,
 * and for a missing package picks between a silent DownloadEngine download and the prompt. Prompt
 * paths go through showIfTopActivityAllowed, which checks foreground state and the top-activity
 * white or black list. Next, handleUpgradeResponse applies popup limits per update level. Last,
 * showUpdateDialog checks the display switches and starts the activity with type 3. Paths that
 * stop early report through CallBackHelper.
 */
package com.jaltetor.upgradecore.dialog;

import android.content.Context;
import android.content.Intent;

import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.NetStateUtils;
import com.jaltetor.commonlib.utils.PackageUtil;
import com.jaltetor.commonlib.utils.TypeConversionUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.manager.UpgradeManager;
import com.jaltetor.upgradecore.statistics.EventTracker;
import com.jaltetor.upgradecore.statistics.StaticsEngine;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.jaltetor.upgradecore.update.CallBackHelper;
import com.jaltetor.upgradecore.update.DownloadEngine;
import com.jaltetor.upgradecore.utils.ApkFileUtil;
import com.jaltetor.upgradecore.utils.ClientStateHelper;
import com.jaltetor.upgradecore.utils.IgnoreVersionUtil;
import com.jaltetor.upgradecore.utils.PopupRecordUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogManager
{
    private static final String TAG = "DialogManager";

    /**
     * Starts the dialog activity with type 4 and the response as an extra. Unlike
     * showUpdateDialog, it checks no switches and records no popup.
     */
    public static void showNotWifiDialog(Context context,
                                         UnityUpdateResponse unityUpdateResponse)
    {
        // A missing context or response reports error 603 and launches nothing.
        if (context == null || unityUpdateResponse == null)
        {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");

            return;
        }

        Intent intent = new Intent(
                context,
                DialogAppInstallForUpdateActivity.class);
        // Android requires NEW_TASK when startActivity is called from a context that is not an
        // Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("unityUpdateResponse", unityUpdateResponse);
        intent.putExtra("type", 4);
        context.startActivity(intent);
    }

    /**
     * Last gate before the prompt. Passive checks can still be dropped by the global switch, or
     * for type 1 by the after-silent-download switch. A manual check skips both and always reaches
     * the activity launch.
     */
    public static void showUpdateDialog(Context context,
                                        UnityUpdateResponse unityUpdateResponse,
                                        int type)
    {
        if (context == null || unityUpdateResponse == null)
        {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
            return;
        }

        // Both switch checks report the response as ignored under "blacklist" and end the upgrade
        // flow with onFinishUpgrade.
        if (!UpgradeManager.issUpgradeDialogShowSwitch() && !unityUpdateResponse.isFromManualCheck())
        {
            StaticsEngine.reportIgnored(unityUpdateResponse,
                    "blacklist");
            //普通弹窗展示总开关关闭，不展示普通升级弹窗
            CallBackHelper.onFinishUpgrade();
            return;
        }

        if(type == 1 && !UpgradeManager.isStaticDownLoadUpgradeDialogShowSwitch() && !unityUpdateResponse.isFromManualCheck())
        {
            StaticsEngine.reportIgnored(unityUpdateResponse,
                    "blacklist");

            //静默下载后的弹窗开关关闭，不展示升级弹窗
            CallBackHelper.onFinishUpgrade();
            return;
        }

        // The dialog blocks the back key for a forced update (level 2). It also blocks it when the
        // running version code appears in the need_update list. For example, need_update listing
        // code 120 while the app runs 120 makes a level 1 prompt non-cancelable.
        boolean noCancelable = (unityUpdateResponse.getUpdate_level() == 2
                || ClientStateHelper.containsVersion(
                ClientStateHelper.parseNeedUpdate(unityUpdateResponse.getNeed_update()),
                String.valueOf(PackageUtil.getVersionCode())));

        // The show callback fires before the activity is started, so listeners hear about the
        // prompt even though the launch is asynchronous.
        CallBackHelper.onUpdateDialogShow();

        Intent intent = new Intent(
                context,
                DialogAppInstallForUpdateActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("unityUpdateResponse", unityUpdateResponse);
        intent.putExtra("type", 3);
        intent.putExtra("disableBackKey", noCancelable);
        context.startActivity(intent);
        // The popup is recorded under the same version name and notice type that
        // handleUpgradeResponse later passes to isPopupLimitReached, and the overall popup count
        // is raised.
        PopupRecordUtil.recordPopup(unityUpdateResponse.getUser_version(), unityUpdateResponse.getNotice_type());
        PopupRecordUtil.increasePopupCount();
    }

    /**
     * On wifi any method of 1 or more is allowed. On any other network only methods 3 and 4 are
     * allowed. For example, method 2 on wifi gives true, but on mobile data gives false. Within
     * this class it is only called with a non-wifi type.
     */
    private static boolean isUpdateAllowedOnNetwork(int networkUpdateMethod,
                                                    String networkType)
    {
        if ("wifi".equals(networkType))
        {
            return networkUpdateMethod >= 1;
        }
        return networkUpdateMethod == 3 || networkUpdateMethod == 4;
    }

    /**
     * Public shortcut into the full decision flow with type 0, meaning neither the after-download
     * path (1) nor the not-wifi path.
     */
    public static void showUpgradeDialog(Context context,
                                         UnityUpdateResponse unityUpdateResponse)
    {
        processUpgradeResponse(
                context, unityUpdateResponse, 0);
    }


    /**
     * Applies popup frequency rules before showUpdateDialog. A null response reports error 603.
     */
    public static void handleUpgradeResponse(Context context,
                                             UnityUpdateResponse unityUpdateResponse,
                                             int type)
    {
        if (unityUpdateResponse != null)
        {
            // The blocked check comes first and also applies to manual checks, so a blocked
            // response is never shown.
            if(PopupRecordUtil.isPopupBlocked(unityUpdateResponse))
            {
                CallBackHelper.onFinishUpgrade();
                return;
            }

            //非手动升级
            if(!unityUpdateResponse.isFromManualCheck())
            {
                LogUtils.d(TAG, "!unityUpdateResponse.isFromManualCheck()，被动升级");
                //普通升级
                if(unityUpdateResponse.getUpdate_level() == 1)
                {
                    if(!PopupRecordUtil.isPopupLimitReached(
                            unityUpdateResponse.getUser_version(),
                            unityUpdateResponse.getNotice_type(),
                            TypeConversionUtil.parseInt(unityUpdateResponse.getNotice_num(), 0),
                            unityUpdateResponse.getDaily_popup_cnt(),
                            unityUpdateResponse.getNew_user_notice_num()))
                    {
                        LogUtils.d(TAG, "!unityUpdateResponse.isFromManualCheck()，普通升级，showUpdateDialog");

                        showUpdateDialog(context, unityUpdateResponse, type);
                    }else
                    {
                        LogUtils.d(TAG, "!unityUpdateResponse.isFromManualCheck()，普通升级，忽略本次");

                        StaticsEngine.reportIgnored(
                                unityUpdateResponse,
                                "cloudignoreversion");
                        CallBackHelper.onFinishUpgrade();
                    }

                }
                //强制升级
                if(unityUpdateResponse.getUpdate_level() == 2)
                {

                    //notice_rank不小于can_cancel_rank时才检查弹窗次数限制
                    if (unityUpdateResponse.getNotice_rank() >= unityUpdateResponse.getCan_cancel_rank())
                    {
                        if(!PopupRecordUtil.isPopupLimitReached(
                                unityUpdateResponse.getUser_version(),
                                unityUpdateResponse.getNotice_type(),
                                TypeConversionUtil.parseInt(unityUpdateResponse.getNotice_num(), 0),
                                unityUpdateResponse.getDaily_popup_cnt(),
                                unityUpdateResponse.getNew_user_notice_num()))
                        {
                            LogUtils.d(TAG, "!unityUpdateResponse.isFromManualCheck()，强制升级，showUpdateDialog");

                            showUpdateDialog(context, unityUpdateResponse, type);
                        }else
                        {
                            LogUtils.d(TAG, "!unityUpdateResponse.isFromManualCheck()，强制升级，忽略本次");

                            StaticsEngine.reportIgnored(
                                    unityUpdateResponse,
                                    "cloudignoreversion");
                            CallBackHelper.onFinishUpgrade();
                        }
                    }else
                    {
                        LogUtils.d(TAG, "!unityUpdateResponse.isFromManualCheck()，强制升级，showUpdateDialog");
                        showUpdateDialog(context, unityUpdateResponse, type);
                    }

                }
            }

            //是手动升级
            if(unityUpdateResponse.isFromManualCheck())
            {
                LogUtils.d(TAG, "unityUpdateResponse.isFromManualCheck() 手动升级，直接弹窗");

                showUpdateDialog(context, unityUpdateResponse, type);
            }

        } else
        {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");

        }
    }

    /**
     * Shows nothing unless the app is in front, and ends the flow quietly when it is not. For
     * passive checks the current top activity's simple name is matched against the config's pop
     * lists. Manual checks go straight to handleUpgradeResponse.
     */
    public static void showIfTopActivityAllowed(Context context,
                                                UnityUpdateResponse unityUpdateResponse,
                                                int type)
    {
        if (UpgradeManager.isAppInfront()) {
            if (unityUpdateResponse != null) {
                //如果不是手动升级，判断当前top页是否在黑名单中，在则不展示升级弹窗
                if (!unityUpdateResponse.isFromManualCheck()) {
                    String topActivitySimpleName = UpgradeManager.getTopActivitySimpleName();

                    // Both lists stay null when there is no upgrade config, which makes both list
                    // checks below pass through.
                    ArrayList<String> whitePopList = null;
                    ArrayList<String> blackPopList = null;
                    if (UpgradeManager.getUpgradeConfig() != null)
                    {
                        whitePopList = UpgradeManager.getUpgradeConfig().getPopWhiteList();
                        blackPopList = UpgradeManager.getUpgradeConfig().getPopBlackList();
                    }
                    //弹窗白名单
                    if (whitePopList != null && whitePopList.size()>0) {
                        if(whitePopList.contains(topActivitySimpleName))
                        {
                            LogUtils.d(TAG, "top activity is in white pop list");

                            handleUpgradeResponse(
                                    context,
                                    unityUpdateResponse,
                                    type);
                            return;
                        }else
                        {
                            LogUtils.d(TAG, "top activity is not in white pop list");
                            //用户弹窗白名单中没有找到当前页面，不展示
                            StaticsEngine.reportIgnored(
                                    unityUpdateResponse,
                                    "blacklist");
                            CallBackHelper.onFinishUpgrade();
                            return;
                        }
                    }

                    //弹窗黑名单
                    if(blackPopList != null && blackPopList.size()>0)
                    {
                        if(blackPopList.contains(topActivitySimpleName))
                        {
                            LogUtils.d(TAG, "top activity is in black pop list");
                            //用户弹窗黑名单中找到当前页面，不展示
                            CallBackHelper.onFinishUpgrade();
                            StaticsEngine.reportIgnored(
                                    unityUpdateResponse,
                                    "blacklist");
                            return;
                        }
                    }

                    LogUtils.d(TAG, "top activity is not in black pop list");

                    handleUpgradeResponse(
                            context,
                            unityUpdateResponse,
                            type);

                } else {
                    handleUpgradeResponse(
                            context,
                            unityUpdateResponse,
                            type);
                }
            }else
            {
                CallBackHelper.onErrorUpgrade(603, "升级配置错误");
            }
        }else
        {
            //应用不在前台，不弹窗
            CallBackHelper.onFinishUpgrade();
        }
    }

    /**
     * Entry point of the decision flow. The type is passed unchanged down to showUpdateDialog.
     * Type 1 is the path taken when a download has already run. It only acts when the package is
     * ready and never starts another download.
     */
    public static void processUpgradeResponse(
            Context context,
            UnityUpdateResponse unityUpdateResponse,
            int type)
    {
        if(unityUpdateResponse != null)
        {
            // Target version code and name are attached to each tracking event below.
            HashMap<String, String> args = new HashMap<>();
            args.put("tarVersionCode",unityUpdateResponse.getVersion());
            args.put("tarVersionName",unityUpdateResponse.getUser_version());

            //如果是忽略版本并且不是手动升级，则当前版本忽略
            if (!unityUpdateResponse.isFromManualCheck() && IgnoreVersionUtil.isIgnored(unityUpdateResponse.getUser_version())) {

                EventTracker.onEvent(context, "app_upgrade_request_success_ignored");
                EventTracker.onEventWithParams(context, "ignored", "", args);
                StaticsEngine.reportIgnored(unityUpdateResponse,
                        "ignoreversion");
                LogUtils.d(TAG, "version " + unityUpdateResponse.getUser_version() + " is ignored");
                CallBackHelper.onFinishUpgrade();
                return;
            }

            //如果当前目标版本apk存在，则触发弹窗
            if (ApkFileUtil.isApkReady(unityUpdateResponse)) {
                LogUtils.d(TAG,"target install file is ready");
                if(type != 1)
                {
                    CallBackHelper.onStaticDownload(false);
                    EventTracker
                            .onEvent(context, "app_upgrade_request_success_package_is_ready");
                    EventTracker.onEventWithParams(context, "packageready", "last", args);
                }
                else
                {
                    EventTracker
                            .onEvent(context, "app_upgrade_request_success_package_is_ready_from_down_load");
                    EventTracker.onEventWithParams(context, "packageready", "download", args);
                }
                // The ready flag is set on the response before it is passed on, so the launched
                // activity receives it inside the serialized extra.
                unityUpdateResponse.setTagApkReady(true);
                showIfTopActivityAllowed(
                        context,
                        unityUpdateResponse,
                        type);
            } else {
                // With no package and type 1, nothing further happens here, with no callback.
                if(type != 1)
                {
                    EventTracker
                            .onEvent(context, "app_upgrade_request_success_package_is_not_ready");
                    EventTracker.onEventWithParams(context, "packagenotready", "", args);

                    //本地没有apk安装包，执行静默下载时，设置了可静默下载，才允许静默下载
                    if (unityUpdateResponse.isFromManualCheck() || !UpgradeManager.isStaticDownloadSwitch()) {
                        LogUtils.d(TAG,"normal dialog show");
                        CallBackHelper.onStaticDownload(false);

                        showIfTopActivityAllowed(
                                context,
                                unityUpdateResponse,
                                type);
                    } else {
                        //非wifi网络下，检查网络是否可以静默下载
                        String nowNetWorkType = NetStateUtils.getNetworkType();
                        // Off wifi, a network method that rejects the current network either ends
                        // the flow, when the update is wifi-only, or falls back to the prompt.
                        // Wifi, or an allowed non-wifi network, continues to the is_popup
                        // decision.
                        if (!"wifi".equals(nowNetWorkType)) {
                            if (!isUpdateAllowedOnNetwork(
                                    unityUpdateResponse.getNetworkUpdateMethod(),
                                    nowNetWorkType)) {
                                if (unityUpdateResponse.isOnlyWifi()) {
                                    LogUtils.d(TAG,"Update only in the wifi network, finish upgrade!");
                                    CallBackHelper.onFinishUpgrade();
                                    return;
                                } else {
                                    LogUtils.d(TAG,"have to dialog show");
                                    CallBackHelper.onStaticDownload(false);
                                    showIfTopActivityAllowed(
                                            context,
                                            unityUpdateResponse,
                                            type);
                                    return;
                                }
                            }
                        }

                        // is_popup equal to 1 shows the prompt instead of downloading. Any other
                        // value starts the silent download. For example, method 3 on mobile data
                        // with is_popup 0 reaches the download even though the log text says wifi.
                        if (unityUpdateResponse.getIs_popup() == 1) {
                            LogUtils.d(TAG,"show update dialog, nowNetWorkType is wifi");
                            CallBackHelper.onStaticDownload(false);

                            showIfTopActivityAllowed(
                                    context,
                                    unityUpdateResponse,
                                    type);
                        } else {
                            LogUtils.d(TAG,"start silent download, nowNetWorkType is wifi");
                            CallBackHelper.onStaticDownload(true);
                            // Mode 1 here matches the type value that, when fed back into
                            // processUpgradeResponse, selects the after-download path.
                            new DownloadEngine().dealDownload(
                                    context,
                                    unityUpdateResponse, 1);
                        }
                    }
                }
            }
        }else
        {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
            return;
        }
    }
}
