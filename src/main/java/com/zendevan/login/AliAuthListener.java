/*
 * onSuccess carries the token as JSON text. onFailed carries a code and a message, both as
 * strings.
 */
package com.zendevan.login;

/**
 * 一键登录页的结果
 */
public interface AliAuthListener {
    void onEnterSuccess();

    void onEnterFailed();

    void onSuccess(String tokenJson);

    void onFailed(String code, String msg);

    void onUnknownError();
}
