/*
 * Callback for flows that need only the authorization code, not a login.
 */
package com.zendevan.library1.thirdpart;

/**
 * 只取第三方授权码（绑定第三方账号时使用）
 */
public interface IThirdPartAuthCallback extends IThirdPartCallback {
    void onAuthSuccess(String type, String code);
}
