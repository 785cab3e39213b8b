/*
 * Reports an account cancellation as success, or an error code and message.
 */
package com.zendevan.func;

public interface CancelAccountListener {
    void cancelAccountSuccess();

    void onCancelAccountFailed(int code, String message);
}
