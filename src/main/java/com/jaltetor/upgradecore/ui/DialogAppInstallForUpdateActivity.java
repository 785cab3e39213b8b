/*
 * Hosts one upgrade dialog implementation, chosen by the intent's "type" extra, and forwards its
 * lifecycle, clicks and back presses to it. Implementations inflate into the public
 * contentContainer, which is set before the dialog's onCreate runs. The closing flag records that
 * finish() has been called, so callers can tell a closing host from a live one.
 */
package com.jaltetor.upgradecore.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltetor.upgradecore.R;
import com.jaltetor.upgradecore.dialog.DownloadingDialogImpl;
import com.jaltetor.upgradecore.dialog.LoadingDialogImpl;
import com.jaltetor.upgradecore.dialog.NotWifiDialogImpl;
import com.jaltetor.upgradecore.dialog.UpgradeDialogImpl;
import com.jaltetor.upgradecore.interfacz.IUpdateDialog;

/**
 * 升级弹窗的宿主页面，type：1 检查中，2 下载中，3 升级弹窗，4 非 wifi 提示，5 安装包已就绪
 */
public class DialogAppInstallForUpdateActivity extends Activity implements View.OnClickListener {
    /**
     * Must be assigned before dialog.onCreate, since every implementation inflates into it.
     */
    public FrameLayout contentContainer;
    private IUpdateDialog dialog;
    private boolean disableBackKey;
    private boolean closing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_activity);
        contentContainer = findViewById(R.id.upgrade_content_container);
        disableBackKey = getIntent().getBooleanExtra("disableBackKey", false);
        // Types 3 and 5 share UpgradeDialogImpl, which works out for itself whether the package is
        // ready. An unknown or missing type (default 0) finishes at once and leaves dialog null,
        // hence the null checks below.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                dialog = new LoadingDialogImpl();
                break;
            case 2:
                dialog = new DownloadingDialogImpl();
                break;
            case 3:
            case 5:
                dialog = new UpgradeDialogImpl();
                break;
            case 4:
                dialog = new NotWifiDialogImpl();
                break;
            default:
                finish();
                return;
        }
        dialog.onCreate(this);
    }

    public boolean isClosing() {
        return closing;
    }

    @Override
    public void finish() {
        closing = true;
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.onClick(this, v);
        }
    }

    @Override
    public void onBackPressed() {
        // When back is disabled the press is swallowed: it neither reaches the dialog nor closes
        // the host.
        if (disableBackKey) {
            return;
        }
        if (dialog != null) {
            // The dialog is notified first, then the host closes; super.onBackPressed() is never
            // called.
            dialog.onBackPressed();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.onDestory(this);
        }
        super.onDestroy();
    }
}
