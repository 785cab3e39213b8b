/*
 * Stored by cancelAccount or setAccountCallback and read back through getAccountCallBack.
 */
package com.zendevan;

/**
 * 账号注销成功
 */
public interface UserAccountCancelCallback {
    void onAccountCancel();
}
