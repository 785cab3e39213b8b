/*
 * Returns the nickname after a change, or an error code and message.
 */
package com.zendevan.func;

public interface ChangePickNameListener {
    void onSuccess(String nickname);

    void onFail(int code, String message);
}
