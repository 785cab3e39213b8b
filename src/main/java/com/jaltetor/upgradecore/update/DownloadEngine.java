/*
 * Runs the download part of an upgrade. startUpdate either installs an APK that is already on disk
 * or starts a download. dealDownload clears stale download tasks and picks the diff or the full
 * package. Each download method checks the network, the URL and the MD5 values before handing the
 * work to UpdateNetHelper. Results arrive in DexDownloadCallback or in the inline full-package
 * listener and end in a CallBackHelper finish or error call, an install dialog, or a direct
 * install. The int from selects whether one retry is allowed and what follows a finished download.
 * UI work is posted to a main-thread handler, and downloadingListener is shared through a static
 * field.
 */
package com.jaltetor.upgradecore.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.MD5;
import com.jaltetor.commonlib.utils.NetStateUtils;
import com.jaltetor.commonlib.utils.SPUtil;
import com.jaltetor.commonlib.utils.ThreadPool;
import com.jaltetor.commonlib.utils.TypeConversionUtil;
import com.jaltetor.upgradecore.R;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.dialog.DialogManager;
import com.jaltetor.upgradecore.interfacz.IDownloadingListener;
import com.jaltetor.upgradecore.statistics.StaticsEngine;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.jaltetor.upgradecore.ui.ErrorPageActivity;
import com.jaltetor.upgradecore.ui.Upgrade2345Toast;
import com.jaltetor.upgradecore.utils.ApkFileUtil;
import com.jaltetor.upgradecore.utils.IgnoreVersionUtil;

import java.io.File;

import app.download.DownloadFinishListener;

/**
 * @Description 下载和合并引擎
 */
public class DownloadEngine {
    /**
     * Static, so every engine instance drives the same downloading dialog. It is cleared after the
     * dialog closes, so later progress posts do nothing until another listener is set.
     */
    public static IDownloadingListener downloadingListener;
    private static final String LOG_TAG = "DownLoadEngine";
    /**
     * Uses the main looper because downloads start on a ThreadPool thread and callbacks may arrive
     * off the main thread, while dialogs and toasts must be touched on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 关闭下载对话框
     */
    final void dismissDownloadingDialog() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // post 到主线程执行
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadingListener != null) {
                    downloadingListener.closeDownloadingDialog();
                    // 关闭后置空
                    downloadingListener = null;
                }
            }
        });
    }

    /**
     * 更新下载进度
     *
     * @param fraction 下载百分比(0-1)
     */
    final void updateProgress(final float fraction) {
        // The fraction is scaled and truncated, so 0.456 becomes 45 and 1.0 becomes 100.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadingListener != null)
                    downloadingListener.setProgress((int) (fraction * 100.0F));
            }
        });
    }

    /**
     * 下载diff包
     *
     * @param context
     * @param unityUpdateResponse 包含的url,md5信息从此接口取
     * @param canFallback 下载失败后能否重试一次
     * @param from 下载操作来源
     */
    final void downloadDiffPackage(final Context context, final UnityUpdateResponse unityUpdateResponse, final boolean canFallback, final int from) {
        LogUtils.d(LOG_TAG, "start download diff package");
        // All three values must be non-empty. Only the URL and the diff MD5 are used for the
        // download; the merge MD5 is read again from the response by the callback when it merges.
        final String downloadUrl = unityUpdateResponse.getDiff_downurl();
        final String md5 = unityUpdateResponse.getDiff_file_md5();
        final String mergeMd5 = unityUpdateResponse.getDiff_check_merge_md5();

        // The network check uses CommonUtil's context, not the context that was passed in, which
        // may be null here.
        if (!NetStateUtils.isNetworkConnected(CommonUtil.getContext())) {
            LogUtils.e(LOG_TAG, "download net error");
            dismissDownloadingDialog();
            showNetworkErrorToast(unityUpdateResponse.isFromManualCheck());
            CallBackHelper.onErrorUpgrade(601, "网络错误");
            StaticsEngine.reportDownloadResult(unityUpdateResponse, true, false, "internetunavailable");
            return;
        }
        // A missing value is reported as error 604 with no retry and no switch to the full
        // package; dealDownload sends such responses to the full package before this method is
        // reached.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(mergeMd5)) {
            LogUtils.e(LOG_TAG, "download url or md5 error");
            dismissDownloadingDialog();
            CallBackHelper.onErrorUpgrade(604, "url或者md5错误");
            return;
        }
//       只支持 http / https
        if (!(downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
            LogUtils.e(LOG_TAG, "download url error, need http or https");
            dismissDownloadingDialog();
            CallBackHelper.onErrorUpgrade(604, "url或者md5错误");
            StaticsEngine.reportDownloadUrlError();
            return;
        }
        //下载中添加跳转安装页面弹窗
        openInstallDialog(context, unityUpdateResponse);
        StaticsEngine.reportDownloadStart(unityUpdateResponse, true);
        // The same MD5 goes to the downloader and to the callback's expectedMd5, where it is also
        // used as the SPUtil key.
        UpdateNetHelper.downloadDex(downloadUrl, md5, new DexDownloadCallback(this, unityUpdateResponse, context, from, canFallback, md5));
    }

    /**
     * 网络请求失败时，手动检查场景下给用户一个提示
     *
     */
    private void showNetworkErrorToast(final boolean isFromManual) {
        // Automatic checks never show this toast; only the CallBackHelper error and the statistics
        // report remain.
        if (isFromManual) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Upgrade2345Toast.getInstance().showShort(CommonUtil.getApplication().getString(R.string.update2345_network_download_request_error));
                }
            });
        }
    }


    final void openErrorPage(boolean fromManual, Context context, UnityUpdateResponse unityUpdateResponse, int from) {
        // Automatic checks never open the error page, and a null context is ignored rather than
        // crashing.
        if (!fromManual || context == null) {
            return;
        }

        Intent intent = new Intent(context, ErrorPageActivity.class);
        // NO_HISTORY keeps the error page out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("unityUpdateResponse", unityUpdateResponse);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * 判断Downloading阶段新包是否强制安装
     *
     * @return true为强制安装，false为不处理
     */
    public static boolean shouldForceInstall(final int networkUpdateMethod) {
        // On wifi, method 2 or 4 forces install; on any other network, only 4 does. For example,
        // method 2 on a mobile network returns false.
        if ("wifi".equals(NetStateUtils.getNetworkType())) {
            return networkUpdateMethod == 2
                    || networkUpdateMethod == 4;
        } else {
            return networkUpdateMethod == 4;
        }
    }

    /**
     * 下载中添加跳转安装页面弹窗
     *
     * @param context
     * @param unityUpdateResponse 包含的url,md5信息从此接口取
     */
    private void openInstallDialog(Context context, UnityUpdateResponse unityUpdateResponse) {
        // Only manual checks get this dialog, opened with type 2; the force-install paths use type
        // 5.
        if (!unityUpdateResponse.isFromManualCheck() || context == null) {
            return;
        }
        Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("type", 2);
        intent.putExtra("unityUpdateResponse", unityUpdateResponse);
        context.startActivity(intent);
    }

    /**
     * 根据下载来源和diff包大小决定是否下载全量包
     *
     * @param context
     * @param unityUpdateResponse
     * @param from
     */
    final void downloadUpdate(Context context, UnityUpdateResponse unityUpdateResponse, int from) {
        if (unityUpdateResponse == null) {
            dismissDownloadingDialog();
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
            return;
        }
        // from 3 and 1 download the full package with one retry allowed, and from 4 without a
        // retry. Every other value, such as 2, goes through the size ceiling below.
        if (from == 3 || from == 1) {
            downloadFullPackage(context, unityUpdateResponse, true, from);
            return;
        }
        if (from == 4) {
            downloadFullPackage(context, unityUpdateResponse, false, from);
            return;
        }
        //判断diff包大小
        if (unityUpdateResponse.getDiff_g_ceil() == 0) {
            downloadFullPackage(context, unityUpdateResponse, false, from);
        } else if (unityUpdateResponse.getDiff_filesize() + Long.valueOf(unityUpdateResponse.getFilesize()) <= unityUpdateResponse.getDiff_g_ceil() * 1000.0F * 1000.0F) {
            downloadFullPackage(context, unityUpdateResponse, false, from);
        } else {
            // Going over the ceiling ends the upgrade as finished, not as an error.
            dismissDownloadingDialog();
            CallBackHelper.onFinishUpgrade();
        }
    }

    /**
     * 下载全量包
     *
     * @param context
     * @param unityUpdateResponse 包含的url,md5信息从此接口取
     * @param canFallback 下载或校验失败后能否重试一次
     * @param from 下载来源
     */
    private void downloadFullPackage(final Context context, final UnityUpdateResponse unityUpdateResponse, final boolean canFallback, final int from) {
        LogUtils.d(LOG_TAG, "start download full package");
        final String downloadUrl = unityUpdateResponse.getDownurl();
        final String md5 = unityUpdateResponse.getMd5();

        if (!NetStateUtils.isNetworkConnected(CommonUtil.getContext())) {
            LogUtils.e(LOG_TAG, "download net error");
            dismissDownloadingDialog();
            showNetworkErrorToast(unityUpdateResponse.isFromManualCheck());
            CallBackHelper.onErrorUpgrade(601, "网络错误");
            StaticsEngine.reportDownloadResult(unityUpdateResponse, true, false, "internetunavailable");
            return;
        }

        // Only the full URL and MD5 are needed here; the diff fields are not checked.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(md5)) {
            LogUtils.e(LOG_TAG, "download url or md5 error");
            dismissDownloadingDialog();
            CallBackHelper.onErrorUpgrade(604, "url或者md5错误");
            return;
        }
//       只支持 http / https
        if (!(downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
            LogUtils.e(LOG_TAG, "download url error, need http or https");
            dismissDownloadingDialog();
            CallBackHelper.onErrorUpgrade(604, "url或者md5错误");
            StaticsEngine.reportDownloadUrlError();
            return;
        }
        // Unlike the diff path, the start is reported before the install dialog opens.
        StaticsEngine.reportDownloadStart(unityUpdateResponse, false);

        openInstallDialog(context, unityUpdateResponse);

        UpdateNetHelper.downloadFullUpdate(downloadUrl, md5,  new DownloadFinishListener() {
            @Override
            public void onProgress(Progress progress) {
                LogUtils.e(LOG_TAG, "downloading" + progress.fraction);
                if (shouldNotify(unityUpdateResponse.isFromManualCheck())) {
                    updateProgress(progress.fraction);
                }
            }

            @Override
            public void onError(Progress progress) {
                LogUtils.e(LOG_TAG, "download full is error");
                StaticsEngine.reportDownloadResult(unityUpdateResponse, false, false, "requestfailed");
                // In a manual check an error shows the error page and nothing else: no retry and
                // no failure callback.
                if (shouldNotify(unityUpdateResponse.isFromManualCheck())) {
                    dismissDownloadingDialog();
                    openErrorPage(unityUpdateResponse.isFromManualCheck(), context, unityUpdateResponse, from);
                } else if (canFallback) {
                    downloadFullPackage(context, unityUpdateResponse, false, from);
                } else {
                    dismissDownloadingDialog();
                    showDownloadErrorToast(unityUpdateResponse.isFromManualCheck());
                    CallBackHelper.onErrorUpgrade(605, "下载新包失败");
                }
            }

            @Override
            public void onFinish(Object o, Progress progress) {
                // Casts to File on the assumption that the download listener delivers the
                // downloaded file as the result object.
                onDownloadComplete((File) o, progress);
            }

            @Override
            public void onDownloadComplete(File file, Progress progress) {
                if (file == null || !file.exists()) {
                    LogUtils.d(LOG_TAG, "download dex finished, file is not exist");
                    StaticsEngine.reportDownloadResult(unityUpdateResponse, false, false, "fileempty");
                    if (canFallback) {
                        downloadFullPackage(context, unityUpdateResponse, false, from);
                    } else {
                        dismissDownloadingDialog();
                        showDownloadErrorToast(unityUpdateResponse.isFromManualCheck());
                        CallBackHelper.onErrorUpgrade(605, "下载新包失败");
                    }
                } else {
                    LogUtils.d(LOG_TAG, "download full finished, file is exist");
                    StaticsEngine.reportDownloadResult(unityUpdateResponse, false, true, "");
//                   下完走md5校验
                    if (md5.equalsIgnoreCase(MD5.getFileMd5(file))) {
                        LogUtils.d(LOG_TAG, "download full finished,and detection pass");
                        StaticsEngine.reportMd5Check(unityUpdateResponse, false, true);
//                       检测成功，合并渠道
                        File localApkFile = MergeEngine.writeChannel(file, unityUpdateResponse.getNew_channel());
                        if (localApkFile != null && localApkFile.exists()) {
                            // The full MD5 maps to the final APK path, the same kind of entry the
                            // diff path stores under its own MD5.
                            SPUtil.setValue(md5, localApkFile.getAbsolutePath());
                            Log.i(LOG_TAG, "onFinish: " + from);
                            // from 1 and 2 show the install dialog and return here, so the
                            // dismissDownloadingDialog call below is not reached on this path.
                            if (from == 1 || from == 2) {
                                LogUtils.d(LOG_TAG, "download full finish, show dialog");
                                // 触发安装弹窗
                                DialogManager.processUpgradeResponse(context, unityUpdateResponse, 1);
                                return;
                            } else {
//                              需要强制安装时，开启有dialog的activity
                                if (shouldForceInstall(unityUpdateResponse.getNetworkUpdateMethod()) && !unityUpdateResponse.isFromManualCheck()) {
                                    Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("unityUpdateResponse", unityUpdateResponse);
                                    intent.putExtra("type", 5);
                                    // Type 5 opens the force-install dialog; the back key is not
                                    // disabled.
                                    intent.putExtra("disableBackKey", false);
                                    context.startActivity(intent);

                                    LogUtils.d(LOG_TAG, "target apk is reday and be installed Force");
                                    return;
                                } else {
                                    LogUtils.d(LOG_TAG, "download full finish,start install");
                                    // Installs with CommonUtil's context rather than the context
                                    // that was passed in, then reports finish whether or not
                                    // installApk actually launched.
                                    ApkInstaller.installApk(CommonUtil.getContext(), localApkFile, unityUpdateResponse);
                                    CallBackHelper.onFinishUpgrade();
                                }
                            }
                        } else {
//                          渠道信息失败
                            CallBackHelper.onErrorUpgrade(607, "写入渠道信息失败");
                        }
                        // Reached after a direct install and after a channel write failure, but
                        // not after either early return above.
                        dismissDownloadingDialog();
                    } else {
                        LogUtils.d(LOG_TAG, "download full finished,and detection failed");
                        StaticsEngine.reportDownloadReason(unityUpdateResponse.isFromManualCheck(), "checkmd5");
                        StaticsEngine.reportMd5Check(unityUpdateResponse, false, false);
                        // An MD5 mismatch with fallback left gets one more full download;
                        // otherwise it fails with error 606.
                        if (canFallback) {
                            downloadFullPackage(context, unityUpdateResponse, false, from);
                        } else {
                            dismissDownloadingDialog();
                            showDownloadErrorToast(unityUpdateResponse.isFromManualCheck());
                            CallBackHelper.onErrorUpgrade(606, "md5校验失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断下载时是否应该通知界面等事件
     * @return true or false
     */
    final boolean shouldNotify(boolean isFromManualCheck) {
        // Returns the flag unchanged, so every "notify" decision in this file and in
        // DexDownloadCallback is the same as the manual-check flag.
        return isFromManualCheck;
    }

    /**
     * Shown only for manual checks, and posted to the main thread because download callbacks may
     * arrive on other threads.
     */
    private void showDownloadErrorToast(final boolean isFromManual) {
        if (isFromManual) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Upgrade2345Toast.getInstance().showShort(CommonUtil.getApplication().getString(R.string.update2345_network_download_error));
                }
            });
        }
    }

    /**
     * 开始升级
     *
     * @param context
     * @param unityUpdateResponse
     */
    public void startUpdate(Context context, UnityUpdateResponse unityUpdateResponse) {
        if (context == null || unityUpdateResponse == null) {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
            return;
        }

        // When the APK for this response is already on disk, nothing is downloaded: it is either
        // installed directly or handed to the force-install dialog.
        if (ApkFileUtil.isApkDownloaded(unityUpdateResponse)) {
            boolean isShouldForceInstall = shouldForceInstall(unityUpdateResponse.getNetworkUpdateMethod());
            LogUtils.d(LOG_TAG, "target apk is reday and be installed " + isShouldForceInstall +" isFromManualCheck" + unityUpdateResponse.isFromManualCheck());
            if (isShouldForceInstall && !unityUpdateResponse.isFromManualCheck()) {
//              新版本下好了且需要强制弹窗,开启有dialog的activity
                Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("unityUpdateResponse", unityUpdateResponse);
                intent.putExtra("type", 5);
                intent.putExtra("disableBackKey", false);
                context.startActivity(intent);

                LogUtils.d(LOG_TAG, "target apk is reday and be installed Force");
            } else {
//              新版本下好了，但不需要强制弹窗，直接安装
                File localApkFile = ApkFileUtil.getApkFile(unityUpdateResponse);
                ApkInstaller.installApk(CommonUtil.getContext(), localApkFile, unityUpdateResponse);
                LogUtils.d(LOG_TAG, "target apk is reday and be installed");
                CallBackHelper.onFinishUpgrade();
            }
        } else if (!NetStateUtils.isWifiNetwork(context.getApplicationContext())) {
            //非wifi环境，交由对话框处理
            LogUtils.d(LOG_TAG, "there is not wifi");
            DialogManager.showNotWifiDialog(context, unityUpdateResponse);
        } else {
            // Passes from 3, which allows one retry and always leads to the full package if the
            // diff fails.
            dealDownload(context, unityUpdateResponse, 3);
        }
    }

    /**
     * 下载合并
     *
     * @param unityUpdateResponse
     */
    public void dealDownload(final Context context, final UnityUpdateResponse unityUpdateResponse, final int from) {
        if (context == null || unityUpdateResponse == null) {
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
            return;
        }
        LogUtils.d(LOG_TAG, "deal download,from is " + from);

        boolean canFallback;
        // from 3 and 1 allow one retry. from 2 runs at most once per user version. from 4 and any
        // unknown value allow no retry.
        switch (from) {
            case 3:
            case 1:
                canFallback = true;
                break;
            case 2:
//              同一版本只处理一次
                String parsedStr = unityUpdateResponse.getUser_version();
                if (IgnoreVersionUtil.isVersionIgnored(parsedStr)) {
                    CallBackHelper.onFinishUpgrade();
                    return;
                }
                // The version is marked as handled before the download starts, so a later call
                // with from 2 for the same version finishes at once, even if this download fails.
                IgnoreVersionUtil.setVersionIgnored(parsedStr, true);
                canFallback = false;
                break;
            case 4:
            default:
                canFallback = false;
        }

        // Clearing tasks and starting the download happen on a pool thread, so the code they reach
        // posts its UI work through the handler.
        ThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                int lastVersionCode = SPUtil.getValue("lastVersionCode", 0);
                int currentVersionCode = TypeConversionUtil.parseInt(unityUpdateResponse.getVersion());
                // Runs only when the response's version code is higher than the last one stored.
                // The stored value defaults to 0, so the first run always clears the download
                // tasks and then records the new version code.
                if (currentVersionCode > lastVersionCode) {
                    OkDownload instance = OkDownload.getInstance();
                    OkDownload.restore(DownloadManager.getInstance().Oooo0o());
                    instance.removeAll(true);

                    SPUtil.setValue("lastVersionCode", TypeConversionUtil.parseInt(unityUpdateResponse.getVersion()));
                    LogUtils.d(LOG_TAG, "clear okgo，version is " + unityUpdateResponse.getVersion() + " ,lastVersionCode is " + lastVersionCode);
                }
                // A diff is tried only when its URL, file MD5 and merge MD5 are all present;
                // otherwise the full package is downloaded with the same fallback setting.
                if (TextUtils.isEmpty(unityUpdateResponse.getDiff_downurl()) || TextUtils.isEmpty(unityUpdateResponse.getDiff_file_md5()) || TextUtils.isEmpty(unityUpdateResponse.getDiff_check_merge_md5())) {
                    downloadFullPackage(context, unityUpdateResponse, canFallback, from);
                } else {
                    downloadDiffPackage(context, unityUpdateResponse, canFallback, from);
                }
            }
        });
    }
}
