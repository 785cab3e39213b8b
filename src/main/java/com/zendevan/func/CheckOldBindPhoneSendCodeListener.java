/*
 * Reports whether the code to the old bound phone was sent.
 */
package com.zendevan.func;

public interface CheckOldBindPhoneSendCodeListener {
    void onSuccess();

    void onFail(int code, String message);
}
