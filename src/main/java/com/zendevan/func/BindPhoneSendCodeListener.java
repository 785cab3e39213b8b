/*
 * Reports whether the binding verification code was sent.
 */
package com.zendevan.func;

public interface BindPhoneSendCodeListener {
    void onSuccess();

    void onFail(int code, String message);
}
