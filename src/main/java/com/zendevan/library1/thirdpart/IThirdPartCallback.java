/*
 * Base third-party callbacks: start, cancel, and failure with a bind-phone flag.
 */
package com.zendevan.library1.thirdpart;

/**
 * 第三方登录过程回调
 */
public interface IThirdPartCallback {
    void onStart();

    void onCancel();

    void onFailed(int errCode, boolean isBindPhone);
}
