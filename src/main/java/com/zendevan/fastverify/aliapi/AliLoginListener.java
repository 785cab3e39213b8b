/*
 * Receives the token-fetch result as JSON, or an error code and message.
 */
package com.zendevan.fastverify.aliapi;

/**
 * 一键登录取号结果：成功时为 {"accessToken": token}
 */
public interface AliLoginListener {
    void onSuccess(String json);

    void onFail(int errorCode, String errorMsg);
}
