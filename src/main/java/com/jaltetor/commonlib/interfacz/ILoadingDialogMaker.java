/*
 * Supplies the loading dialog's layout id, binds it into a container, and drives start, stop and
 * teardown.
 */
package com.jaltetor.commonlib.interfacz;

import android.widget.FrameLayout;

/**
 * 检查更新时的加载弹窗
 */
public interface ILoadingDialogMaker {
    int getContentViewId();

    void bindContentView(FrameLayout contentView);

    void startLoading();

    void stopLoading();

    void destory();
}
