/*
 * Reports the outcome of a logout; on failure it hands back the failed call's NetResponse.
 */
package com.zendevan.callback;

import expo.modules.usercenter.NetResponse;

/**
 * 退出登录结果，失败时带接口返回
 */
public interface LogoutCallback {
    void success();

    void onLogoutFailure(NetResponse response);
}
