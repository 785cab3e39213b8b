/*
 * Contract for dialogs hosted by DialogAppInstallForUpdateActivity, which calls onCreate after
 * setting contentContainer, forwards clicks and back presses, and calls onDestory from its own
 * onDestroy.
 */
package com.jaltetor.upgradecore.interfacz;

import android.view.View;

import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;

/**
 * DialogAppInstallForUpdateActivity 中展示的一种弹窗
 */
public interface IUpdateDialog {
    void onCreate(DialogAppInstallForUpdateActivity activity);

    void onDestory(DialogAppInstallForUpdateActivity activity);

    void onClick(DialogAppInstallForUpdateActivity activity, View v);

    void dismiss();

    void onBackPressed();
}
