/*
 * Returns a token after the old bound phone passes its check, or an error.
 */
package com.zendevan.func;

public interface CheckOldBindPhoneForSdkListener {
    void onSuccess(String token);

    void onFail(int code, String message);
}
