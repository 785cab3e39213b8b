/*
 * Receives download percentages and the request to close the downloading dialog.
 */
package com.jaltetor.upgradecore.interfacz;

/**
 * 下载中弹窗：进度与关闭
 */
public interface IDownloadingListener {
    void setProgress(int progress);

    void closeDownloadingDialog();
}
