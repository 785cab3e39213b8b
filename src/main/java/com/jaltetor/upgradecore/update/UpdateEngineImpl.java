/*
 * Runs an update check end to end: it validates the context and network, sends the request through
 * UpdateNetHelper, turns the server reply into an UpgradeResponse for CallBackHelper, and shows
 * the upgrade dialog or a toast. checkUpdate stores the context, the manual flag and the parsed
 * config in fields that the request callbacks read later, so they reflect the most recent call.
 * The static installState and listener are shared by every instance and are closed out by
 * finishCheck once a check ends. onlyCheckUpdate makes the same request but only reports to the
 * caller's callback, with no dialog, toast or statistics.
 */
package com.jaltetor.upgradecore.update;

import android.content.Context;
import android.content.Intent;

import com.jaltetor.commonlib.bean.UpgradeResponse;
import com.jaltetor.commonlib.interfacz.ICheckUpdateCallback;
import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.NetStateUtils;
import com.jaltetor.commonlib.utils.PackageUtil;
import com.jaltetor.upgradecore.R;
import com.jaltetor.upgradecore.bean.CommonResponse;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.dialog.DialogManager;
import com.jaltetor.upgradecore.interfacz.ICheckListener;
import com.jaltetor.upgradecore.interfacz.IUpdateEngine;
import com.jaltetor.upgradecore.statistics.EventTracker;
import com.jaltetor.upgradecore.statistics.StaticsEngine;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.jaltetor.upgradecore.ui.Upgrade2345Toast;
import com.jaltetor.upgradecore.utils.ClientStateHelper;

public class UpdateEngineImpl implements IUpdateEngine {

    private static final String TAG = "UpdateEngineImp";

    /**
     * Set by both checkUpdate and onlyCheckUpdate; the dialog and install activity are started
     * from it.
     */
    private Context context;

    /**
     * Read by the toast helpers and the install dialog when a reply arrives, not captured per
     * request, so it holds the flag of the latest checkUpdate.
     */
    private boolean isManualCheck = false;

    /**
     * Cleared at the start of each checkUpdate and filled from a 200, 201 or 202 reply; it may
     * stay null when that reply carries no data.
     */
    private UnityUpdateResponse updateConfig;

    /**
     * Starts at -1, becomes 0 when the manual install dialog is launched and 1 once any check
     * finishes.
     */
    public static int installState = -1;

    /**
     * Static and notified at most once: finishCheck calls onFinish and then clears it, so a new
     * listener must be set before each check.
     */
    public static ICheckListener listener;

    /**
     * Returns null for a null bean, so callers can receive null even on a successful reply.
     */
    public static UpgradeResponse toUpgradeResponse(UnityUpdateResponse responseInfoBean) {
        if (responseInfoBean != null) {
            // Upgrade is needed when the level is 2, or when the current version code appears in
            // the parsed need_update list; for example, version code 120 listed there gives true
            // even at level 1.
            boolean needUpgrade = responseInfoBean.getUpdate_level() == 2 || ClientStateHelper.containsVersion(
                    ClientStateHelper.parseNeedUpdate(responseInfoBean.getNeed_update()),
                    String.valueOf(PackageUtil.getVersionCode()));
            return new UpgradeResponse(needUpgrade,
                    responseInfoBean.getPackname(),
                    responseInfoBean.getUpdatelog(),
                    responseInfoBean.getVersion(),
                    responseInfoBean.getUser_version(),
                    responseInfoBean.getDownurl(),
                    responseInfoBean.getFilesize(),
                    responseInfoBean.getNew_channel());
        }
        return null;
    }

    /**
     * Reports the finished request for any non-null config before its type and level are checked.
     * It opens the dialog only when updatetype is "update" and the level is -1 or above 0.
     */
    private void handleUpdateConfig() {
        // 检查配置文件
        if (updateConfig != null) {
            LogUtils.d(TAG, "deal update, config infor is " + updateConfig.toString());
            StaticsEngine.reportRequestFinish(isManualCheck, true, "");
            StaticsEngine.reportRequestFinishNeedUpgrade(isManualCheck);
            // Example: updatetype "update" with level 0 matches neither branch, so the user sees
            // the "version is recent" toast and code 603 is reported.
            if ("update".equals(updateConfig.getUpdatetype()) && updateConfig.getUpdate_level() == -1) {
                updateConfig.setFromManualCheck(isManualCheck);
                DialogManager.showUpgradeDialog(context, updateConfig);
            } else if ("update".equals(updateConfig.getUpdatetype()) && updateConfig.getUpdate_level() > 0) {
                updateConfig.setFromManualCheck(isManualCheck);
                DialogManager.showUpgradeDialog(context, updateConfig);
            } else {
                // 配置错误
                showVersionRecent();
                CallBackHelper.onErrorUpgrade(603, "升级配置错误");
            }
        } else {
            LogUtils.d(TAG, "deal update is error, config is null");
            StaticsEngine.reportRequestFinish(isManualCheck, false, "parsingfailed");
            showVersionRecent();
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
        }
    }

    /**
     * Only a manual check with a context opens the install activity, and only then does
     * installState become 0.
     */
    private void launchInstallDialog() {
        if (isManualCheck && context != null) {
            installState = 0;//更新进行中
            final Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
            // NEW_TASK lets the activity start from a non-Activity context; NO_HISTORY keeps it
            // off the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }

    /**
     * Every path that ends a request calls this, so the listener hears onFinish on success, on
     * error and when there is no network.
     */
    private void finishCheck() {
        installState = 1;//更新结束
        if (listener != null) {
            listener.onFinish();
            listener = null;
        }
    }

    /**
     * These three toast helpers do nothing for automatic checks, so background checks stay silent.
     */
    private void showRequestError() {
        //toast网络无法连接
        if (isManualCheck)
            Upgrade2345Toast.getInstance().showShort(CommonUtil.getApplication().getString(R.string.update2345_network_request_error));
    }

    private void showResponseError() {
        if (isManualCheck)
            Upgrade2345Toast.getInstance().showShort(CommonUtil.getApplication().getString(R.string.update2345_network_response_error));
    }


    private void showVersionRecent() {
        //toast版本已是最新
        if (isManualCheck)
            Upgrade2345Toast.getInstance().showShort(CommonUtil.getApplication().getString(R.string.update2345_version_is_recent));
    }

    @Override
    public void checkUpdate(Context ctx, boolean isManual) {
        // The context is stored before the null test, so a null argument also clears the stored
        // context.
        context = ctx;
        if (context == null) {
            // Returns before finishCheck, so with a null context neither the listener nor
            // installState is touched.
            CallBackHelper.onErrorUpgrade(602, "context为空错误");
            return;
        }
        isManualCheck = isManual;
        // Clearing the old config stops a failed request from reusing the result of an earlier
        // check.
        updateConfig = null;
        if (NetStateUtils.isNetworkConnected(CommonUtil.getContext())) {
            StaticsEngine.reportRequestStart(isManual);
            LogUtils.d(TAG, "start check update, isManual " + isManual);
            // The install dialog opens before the request is sent, so it is already showing while
            // the reply is awaited.
            launchInstallDialog();
            UpdateNetHelper.requestUpdate(context, isManual, new UpdateNetHelper.UpdateCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse responseInfoBean) {
                    handleResponse(responseInfoBean);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    LogUtils.e(TAG, "check update is error, error code is " + errCode + ",error message is " + errMsg);
                    finishCheck();
                    showResponseError();
                    StaticsEngine.reportRequestFinish(isManual, false, "requestfailed");
                    CallBackHelper.onErrorUpgrade(errCode, errMsg);
                }

                private void handleResponse(CommonResponse responseInfoBean) {
                    // finishCheck runs first, so the listener is told the check ended even if the
                    // rest of this method fails.
                    finishCheck();
                    if (responseInfoBean == null) {
                        showResponseError();
                        StaticsEngine.reportRequestFinish(isManual, false, "parsingfailed");
                        // 配置错误
                        CallBackHelper.onErrorUpgrade(603, "升级配置错误");
                        return;
                    }
                    if (responseInfoBean.getCode() == 200
                            || responseInfoBean.getCode() == 201
                            || responseInfoBean.getCode() == 202) {
                        // If the data is null, toUpgradeResponse passes null to onResponseUpgrade,
                        // and handleUpdateConfig then reports "parsingfailed" and code 603.
                        updateConfig = responseInfoBean.getData();
                        if (updateConfig != null) {
                            EventTracker.setTestId(updateConfig.getTest_id());
                            EventTracker.setUserVersion(updateConfig.getUser_version());
                        }
                        CallBackHelper.onResponseUpgrade(toUpgradeResponse(updateConfig));
                        handleUpdateConfig();
                    } else {
                        // Any other server code, such as 404, shows the "version is recent" toast
                        // and forwards the server's own code and message.
                        showVersionRecent();
                        StaticsEngine.reportRequestFinish(isManual, true, "parsingfailed");
                        StaticsEngine.reportRequestFinishNoUpgrade(isManual);
                        CallBackHelper.onErrorUpgrade(responseInfoBean.getCode(), responseInfoBean.getMsg());
                        LogUtils.e(TAG, "check update is error, error code is " + responseInfoBean.getCode() + ",error message is " + responseInfoBean.getMsg());
                    }
                }
            });
        } else {
            LogUtils.d(TAG, "check update is error,because there is no net");
            // Without a network no request is made, but the check still ends so the listener is
            // released.
            finishCheck();
            if (isManualCheck) {
                showRequestError();
            }
            CallBackHelper.onErrorUpgrade(601, "网络错误");
            StaticsEngine.reportRequestFinish(isManual, false, "internetunavailable");
        }
    }

    @Override
    public void onlyCheckUpdate(Context ctx, final ICheckUpdateCallback callback) {
        // Overwrites the shared context field but leaves isManualCheck, updateConfig, installState
        // and the listener untouched.
        context = ctx;
        if (context == null) {
            if (callback != null)
                callback.onError(602, "context为空错误");
            return;
        }
        if (NetStateUtils.isNetworkConnected(CommonUtil.getContext())) {
            // The request is always built as automatic, so the ignore and first-start times may be
            // included.
            UpdateNetHelper.requestUpdate(context, false, new UpdateNetHelper.UpdateCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse commonResponse) {
                    handleResponse(commonResponse);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (callback != null)
                        callback.onError(errCode, errMsg);
                }

                private void handleResponse(CommonResponse commonResponse) {
                    if (commonResponse != null) {
                        if (commonResponse.getCode() == 200
                                || commonResponse.getCode() == 201
                                || commonResponse.getCode() == 202) {
                            if (callback != null) {
                                // onSuccess receives the raw server code first; onResponse then
                                // gets the converted data, which is null when the reply has no
                                // data.
                                callback.onSuccess(commonResponse.getCode());
                                callback.onResponse(toUpgradeResponse(commonResponse.getData()));
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(commonResponse.getCode(), commonResponse.getMsg());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(603, "升级配置错误");
                        }
                    }
                }
            });
        } else {
            if (callback != null)
                callback.onError(601, "网络错误");
        }
    }

}
