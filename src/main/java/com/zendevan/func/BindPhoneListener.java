/*
 * Reports a finished phone binding with the bound number, or an error code and message.
 */
package com.zendevan.func;

public interface BindPhoneListener {
    void onSuccess(String phone);

    void onFail(int code, String message);
}
