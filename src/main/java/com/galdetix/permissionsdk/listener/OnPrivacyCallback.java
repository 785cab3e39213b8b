/*
 * Caller-facing privacy contract that combines the link-click events with the agree, disagree and
 * error results.
 */
package com.galdetix.permissionsdk.listener;

/**
 * 隐私政策弹窗结果回调
 */
public interface OnPrivacyCallback {
    void onPrivacyPolicyClick();

    void onPrivacyAndProtocolAgreed();

    void onPrivacySummaryClick();

    void onUserProtocolClick();

    void onTeenagerProtocolClick();

    void onAgreeClick();

    void onDisagreeClick();

    void onError();
}
