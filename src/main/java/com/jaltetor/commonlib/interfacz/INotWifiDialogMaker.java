/*
 * Provides the layout for the non-wifi prompt and exposes its confirm and cancel views to the
 * caller.
 */
package com.jaltetor.commonlib.interfacz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 非 wifi 网络下载提示弹窗
 */
public interface INotWifiDialogMaker {
    int getContentViewId();

    void bindContentView(FrameLayout contentView);

    TextView getConfirmView();

    View getCancelView();

    void destory();
}
