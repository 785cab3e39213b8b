/*
 * Login page callback. Subclasses must implement onLoginSuccessV4, which receives the cookie, fp,
 * syncCode, ticket, user and login type together. Every other hook defaults to doing nothing.
 */
package com.zendevan.callback;

import com.zendevan.library1.model.User;

/**
 * 登录页回调：登录成功与协议点击
 */
public abstract class ILoginCallBack {
    public abstract void onLoginSuccessV4(String cookie, String fp, String syncCode, String ticket, User user, int loginType);

    public void toFinishHostActivity() {
    }

    public void onCloseLoginPage() {
    }

    public void onProtocolClick(String title) {
    }

    public void onPrivacyClick(String title) {
    }

    public void onOperatorProtocolClick(String protocolName, String protocolUrl) {
    }

    public void onTeenagerLetterClick(String teenagerLetter) {
    }

    public void onPromotionCommitmentLetterClick(String title) {
    }
}
