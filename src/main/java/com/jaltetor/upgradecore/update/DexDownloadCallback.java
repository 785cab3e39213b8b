/*
 * Receives the result of a diff package download started by DownloadEngine and decides what to do
 * next. Progress reaches the UI only for manual checks. A request error, a missing file or an MD5
 * mismatch either retries the diff download once with fallback off, or hands control to the
 * engine's full-package decision in downloadUpdate; in a manual check a request error shows the
 * error page instead. A verified diff is merged by MergeEngine against the expected merged MD5 and
 * the new channel. On success the merged APK path is saved under the diff MD5 and the upgrade
 * dialog opens.
 */
package com.jaltetor.upgradecore.update;

import android.content.Context;

import com.lzy.okgo.model.Progress;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.MD5;
import com.jaltetor.commonlib.utils.SPUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.dialog.DialogManager;
import com.jaltetor.upgradecore.statistics.StaticsEngine;

import java.io.File;

import app.download.DownloadFinishListener;

class DexDownloadCallback extends DownloadFinishListener {
    private static final String LOG_TAG = "DownLoadEngine";
    final DownloadEngine engine;
    final UnityUpdateResponse response;
    final Context context;
    final int from;
    /**
     * True only on the first diff attempt; the retry is built with false, so the diff is
     * downloaded at most twice.
     */
    final boolean canFallback;
    /**
     * Used both to verify the downloaded diff and as the SPUtil key that stores the merged APK
     * path, so it must not be null.
     */
    final String expectedMd5;

    DexDownloadCallback(DownloadEngine engine, UnityUpdateResponse response, Context context, int from, boolean canFallback, String expectedMd5) {
        this.engine = engine;
        this.response = response;
        this.context = context;
        this.from = from;
        this.canFallback = canFallback;
        this.expectedMd5 = expectedMd5;
    }

    @Override
    public void onProgress(Progress progress) {
        super.onProgress(progress);
        if (engine.shouldNotify(response.isFromManualCheck())) {
            engine.updateProgress(progress.fraction);
        }
    }

    @Override
    public void onError(Progress progress) {
        LogUtils.e(LOG_TAG, "download dex is error");
        StaticsEngine.reportDownloadResult(response, true, false, "requestfailed");
        // In a manual check a request error ends with the error page: there is no diff retry and
        // no full-package download.
        if (engine.shouldNotify(response.isFromManualCheck())) {
            engine.dismissDownloadingDialog();
            engine.openErrorPage(response.isFromManualCheck(), context, response, from);
            return;
        }
        // Retrying passes canFallback false, so a second failure goes to downloadUpdate.
        if (canFallback) {
//                  失败后重试一次diff包下载
            engine.downloadDiffPackage(context, response, false, from);
        } else {
            engine.downloadUpdate(context, response, from);
        }
    }

    @Override
    public void onFinish(Object o, Progress progress) {
        // Casts to File on the assumption that the download listener delivers the downloaded file
        // as the result object.
        onDownloadComplete((File) o, progress);
    }

    @Override
    public void onDownloadComplete(File file, final Progress progress) {
        if (file == null || !file.exists()) {
            LogUtils.d(LOG_TAG, "download dex finished, file is not exist");
            StaticsEngine.reportDownloadResult(response, true, false, "fileempty");
            if (canFallback) {
                engine.downloadDiffPackage(context, response, false, from);
            } else {
                engine.downloadUpdate(context, response, from);
            }
        } else {
            LogUtils.d(LOG_TAG, "download dex finished, file is exist");
            StaticsEngine.reportDownloadResult(response, true, true, "");
            // The comparison ignores case, so upper- and lower-case hex digests both match; a null
            // file digest fails the check instead of throwing.
            if (expectedMd5.equalsIgnoreCase(MD5.getFileMd5(file))) {
                LogUtils.d(LOG_TAG, "download dex finished,and detection pass");
                StaticsEngine.reportMd5Check(response, true, true);
                MergeEngine.mergeDiff(file, response.getDiff_check_merge_md5(), response.getNew_channel(), new MergeLoadFinishListener() {
                    @Override
                    public void onAfterSucc(File file) {
//                              合并成功，写入渠道
                        if (file != null && file.exists()) {
                            engine.dismissDownloadingDialog();
                            // The diff MD5 maps to the merged APK path, so the finished file can
                            // be looked up again later.
                            SPUtil.setValue(expectedMd5, file.getAbsolutePath());
                            LogUtils.d(LOG_TAG, "download diff finish, show dialog");
                            // The merged package is ready, so the upgrade dialog is shown with
                            // mode 1, the same mode the full-package path uses for from values 1
                            // and 2.
                            DialogManager.processUpgradeResponse(context, response, 1);
                        } else {
                            engine.dismissDownloadingDialog();
                            CallBackHelper.onErrorUpgrade(607, "写入渠道信息失败");
                        }
                    }

                    @Override
                    public void onAfterError() {
                        LogUtils.d(LOG_TAG, "onAfterError");
                        // A merge failure does not retry the diff, whatever canFallback says; it
                        // goes straight to the full-package decision.
                        engine.downloadUpdate(context, response, from);
                    }
                });
            } else {
                LogUtils.d(LOG_TAG, "download dex finished,and detection failed");
                StaticsEngine.reportDownloadReason(response.isFromManualCheck(), "checkmd5");
                StaticsEngine.reportMd5Check(response, true, false);

                if (canFallback) {
                    engine.downloadDiffPackage(context, response, false, from);
                } else {
                    engine.downloadUpdate(context, response, from);
                }
            }
        }
    }
}
