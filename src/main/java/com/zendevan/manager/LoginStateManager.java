/*
 * Singleton whose reset sets the static WeChat login response callback to null.
 */
package com.zendevan.manager;

import com.galdetix.login.wechat.WeChatLoginResponseHandler;

/**
 * 进行中的第三方登录：失败、取消或超时后清掉，迟到的回应不再登录
 */
public class LoginStateManager {
    private static final LoginStateManager INSTANCE = new LoginStateManager();

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        WeChatLoginResponseHandler.setCallback(null);
    }
}
