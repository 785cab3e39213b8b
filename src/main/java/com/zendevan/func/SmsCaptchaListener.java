/*
 * Reports whether an SMS code was sent, with a code and error text on failure.
 */
package com.zendevan.func;

public interface SmsCaptchaListener {
    void onSendCodeSuccess();

    void onSendFail(int code, String error);
}
