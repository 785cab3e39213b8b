/*
 * Two-button contract in which each method receives the View that was clicked.
 */
package com.galdetix.permissionsdk.listener;

import android.view.View;

/**
 * 弹窗按钮点击回调
 */
public interface OnConfirmClickListener {
    void onPositiveClick(View view);

    void onNegativeClick(View view);
}
