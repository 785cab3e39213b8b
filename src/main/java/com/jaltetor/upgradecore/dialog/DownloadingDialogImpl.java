/*
 * Shows download progress inside the host activity. It registers itself in the static
 * DownloadEngine.downloadingListener so the download code can push percentages and close it.
 * Registration happens in onCreate after the views are found, and onDestory removes it only if no
 * other instance has replaced it.
 */
package com.jaltetor.upgradecore.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltetor.upgradecore.R;
import com.jaltetor.upgradecore.interfacz.IDownloadingListener;
import com.jaltetor.upgradecore.interfacz.IUpdateDialog;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.jaltetor.upgradecore.update.DownloadEngine;

/**
 * 下载中弹窗，DownloadEngine 通过 downloadingListener 更新进度和关闭
 */
public class DownloadingDialogImpl implements IUpdateDialog, IDownloadingListener {
    private DialogAppInstallForUpdateActivity mActivity;
    private ProgressBar mProgressBar;
    private TextView mProgressText;

    @Override
    public void onCreate(DialogAppInstallForUpdateActivity activity) {
        mActivity = activity;
        LayoutInflater.from(activity).inflate(R.layout.upgrade_dialog_downloading, activity.contentContainer);
        mProgressBar = activity.findViewById(R.id.upgrade_progress);
        mProgressText = activity.findViewById(R.id.upgrade_progress_text);
        // Resets the bar and text to 0 before registering, so progress can arrive only once the
        // views exist; setProgress would hit null views if called before onCreate.
        setProgress(0);
        DownloadEngine.downloadingListener = this;
    }

    @Override
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        mProgressText.setText(mActivity.getString(R.string.upgrade_downloading, progress));
    }

    @Override
    public void closeDownloadingDialog() {
        mActivity.finish();
    }

    @Override
    public void onDestory(DialogAppInstallForUpdateActivity activity) {
        // The identity check stops a dialog that is destroyed late from clearing a newer dialog's
        // registration.
        if (DownloadEngine.downloadingListener == this) {
            DownloadEngine.downloadingListener = null;
        }
    }

    @Override
    public void onClick(DialogAppInstallForUpdateActivity activity, View v) {
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void onBackPressed() {
    }
}
