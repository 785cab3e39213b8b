/*
 * Picks bind or change for email and phone, passing the current value when changing.
 */
package com.zendevan.func;

public interface CheckBindOrModifyListener {
    void onBindEmail();

    void onChangeEmail(String email);

    void onBindPhone();

    void onChangePhone(String phone);

    void onFail(int code, String message);
}
