/*
 * Adds the result of logging in to the user center with third-party credentials.
 */
package com.zendevan.library1.thirdpart;

import com.zendevan.library1.model.LoginModelV4;

/**
 * 用第三方授权码登录用户中心
 */
public interface ThirdPartLoginCallback extends IThirdPartCallback {
    void onLoginNetSuccess(LoginModelV4 data, int loginType);
}
