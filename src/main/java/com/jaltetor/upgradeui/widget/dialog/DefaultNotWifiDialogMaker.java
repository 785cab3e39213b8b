package com.jaltetor.upgradeui.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltetor.commonlib.interfacz.INotWifiDialogMaker;
import com.jaltetor.upgradecore.R;

/**
 * 默认非 wifi 提示弹窗
 */
public class DefaultNotWifiDialogMaker implements INotWifiDialogMaker {
    private FrameLayout contentView;
    private int customColor;

    /**
     * 确认按钮颜色，0 时使用默认颜色
     */
    public void setCustomStyle(int color) {
        customColor = color;
    }

    @Override
    public int getContentViewId() {
        return R.layout.upgrade_dialog_not_wifi;
    }

    @Override
    public void bindContentView(FrameLayout contentView) {
        this.contentView = contentView;
        if (customColor != 0) {
            getConfirmView().setBackgroundColor(customColor);
        }
    }

    @Override
    public TextView getConfirmView() {
        return contentView == null ? null : (TextView) contentView.findViewById(R.id.upgrade_confirm);
    }

    @Override
    public View getCancelView() {
        return contentView == null ? null : contentView.findViewById(R.id.upgrade_cancel);
    }

    @Override
    public void destory() {
        contentView = null;
    }
}
