/*
 * Returns the uploaded avatarUrl with a message, or an error code and message.
 */
package com.zendevan.func;

public interface UploadAviatorListener {
    void onSuccess(String avatarUrl, String message);

    void onFail(int code, String message);
}
