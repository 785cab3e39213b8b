/*
 * Reports a logout as a boolean result, or as an error code with a message.
 */
package com.zendevan.callback;

/**
 * 退出登录请求结果
 */
public interface UserLoginOutRequestCallBack {
    void onResult(boolean success);

    void onFail(int code, String message);
}
