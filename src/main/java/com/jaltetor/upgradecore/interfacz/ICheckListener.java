/*
 * Callback fired once a version check has finished.
 */
package com.jaltetor.upgradecore.interfacz;

/**
 * 检查更新结束的监听
 */
public interface ICheckListener {
    void onFinish();
}
