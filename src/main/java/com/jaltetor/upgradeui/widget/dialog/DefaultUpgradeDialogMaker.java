package com.jaltetor.upgradeui.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltetor.commonlib.bean.UpgradeResponse;
import com.jaltetor.commonlib.interfacz.IUpgradeDialogMaker;
import com.jaltetor.upgradecore.R;

/**
 * 默认升级弹窗：版本号、更新日志、升级和取消按钮
 */
public class DefaultUpgradeDialogMaker implements IUpgradeDialogMaker {
    private FrameLayout contentView;

    @Override
    public int getContentViewId() {
        return R.layout.upgrade_dialog_update;
    }

    @Override
    public void bindContentView(FrameLayout contentView, UpgradeResponse upgradeResponse, boolean isApkReady) {
        this.contentView = contentView;
        TextView title = contentView.findViewById(R.id.upgrade_title);
        title.setText(contentView.getContext().getString(R.string.upgrade_dialog_title, upgradeResponse.getUserVersion()));
        TextView log = contentView.findViewById(R.id.upgrade_log);
        log.setText(upgradeResponse.getUpdatelog());
        getConfirmView().setText(isApkReady ? getFreeFlowConfirmContent()
                : contentView.getContext().getString(R.string.upgrade_dialog_confirm));
    }

    /**
     * 安装包已下载时确认按钮的文字
     */
    public String getFreeFlowConfirmContent() {
        return contentView.getContext().getString(R.string.upgrade_dialog_install);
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
