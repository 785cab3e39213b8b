/*
 * Custom upgrade dialog: it supplies a layout id, fills the layout from the response, and exposes
 * confirm and cancel views for the caller to wire up.
 */
package com.jaltetor.commonlib.interfacz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltetor.commonlib.bean.UpgradeResponse;

/**
 * 升级弹窗
 */
public interface IUpgradeDialogMaker {
    int getContentViewId();

    /**
     * isApkReady 为 true 时安装包已下载，确认按钮不再消耗流量
     */
    void bindContentView(FrameLayout contentView, UpgradeResponse upgradeResponse, boolean isApkReady);

    TextView getConfirmView();

    View getCancelView();

    void destory();
}
