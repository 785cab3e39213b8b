/*
 * Adds link callbacks to the confirm listener, so the dialog buttons and PrivacyClickableSpan
 * links can all report to one object.
 */
package com.galdetix.permissionsdk.callback;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

/**
 * 隐私弹窗内部回调：按钮点击及协议链接点击
 */
public interface InnerPrivacyCallback extends OnConfirmClickListener {
    void onPrivacyPolicyClick();

    void onPrivacyAndProtocolAgreed();

    void onPrivacySummaryClick();

    void onUserProtocolClick();

    void onTeenagerProtocolClick();
}
