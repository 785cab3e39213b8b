/*
 * Third-party login callback that also receives the final credentials and user. The String
 * loginType set fluently here is separate from the int loginType passed to the callbacks.
 */
package com.zendevan.library1.thirdpart;

import com.zendevan.library1.model.User;

/**
 * 第三方登录的完整回调：登录接口成功后再由调用方换取 ticket 和用户信息
 */
public abstract class UcCommonThirdCallback implements ThirdPartLoginCallback {
    private String loginType;

    public UcCommonThirdCallback setLoginType(String loginType) {
        this.loginType = loginType;
        return this;
    }

    public String getLoginType() {
        return loginType;
    }

    public abstract void onLoginSuccessV4(String cookie, String fp, String syncCode, String ticket, User user, int loginType);
}
