/*
 * Reports a password change as success, or an error code and message.
 */
package com.zendevan.func;

public interface ModifyPasswordListener {
    void onSuccess();

    void onFail(int code, String message);
}
