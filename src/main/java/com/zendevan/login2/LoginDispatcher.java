/*
 * Stores the inputs of one pending login and routes them to a LoginContract when dispatchLogin
 * runs. Each prepare method sets a type code and its own fields. Callers in this package must call
 * setListener and a prepare method before dispatchLogin. Prepare calls never clear fields set by
 * earlier ones, and subclasses supply the two finish callbacks.
 */
package com.zendevan.login2;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zendevan.library1.util.UcLog;

public abstract class LoginDispatcher {
    private Context context;
    private LoginContract listener;
    /**
     * A value of 0 means nothing has been prepared. dispatchLogin ignores it and any code outside
     * 1 to 6.
     */
    private int loginType = 0;
    private int statusCode = 200;
    private String accessToken;
    private String refreshToken;
    private String account;
    private String password;
    private String openId;

    void prepareOneKeyLogin(Context context, int statusCode) {
        this.loginType = 1;
        this.context = context;
        this.statusCode = statusCode;
    }

    void prepareTokenLogin(Context context, String accessToken, String refreshToken) {
        this.loginType = 2;
        this.context = context;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    void prepareQqLogin(Context context) {
        this.context = context;
        this.loginType = 3;
    }

    /**
     * Leaves context untouched, so an earlier prepare's context remains; route 5 does not use it.
     */
    void prepareAccountLogin(String account, String password) {
        this.loginType = 5;
        this.account = account;
        this.password = password;
    }

    void prepareThirdPartyLogin(Context context, String account, String openId, String accessToken, String refreshToken) {
        this.account = account;
        this.openId = openId;
        this.loginType = 6;
        this.context = context;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    /**
     * The listener may be set before or after a prepare call, because only its value at
     * dispatchLogin counts.
     */
    void setListener(LoginContract contract) {
        this.listener = contract;
    }

    void prepareWechatLogin(Context context) {
        this.loginType = 4;
        this.context = context;
    }

    /**
     * Routes 3 and 4 need an Activity, and route 6 needs a FragmentActivity. Otherwise routes 3
     * and 4 log an error and route 6 is skipped silently. Nothing happens at all without a
     * listener.
     */
    public void dispatchLogin() {
        if (listener != null) {
            switch (loginType) {
                case 1:
                    listener.loginByPasswordCaptcha(context, statusCode);
                    break;
                case 2:
                    listener.loginByPassword(context, accessToken, refreshToken);
                    break;
                case 3:
                    if (context instanceof Activity) {
                        listener.loginQq((Activity) context);
                    } else {
                        UcLog.e("UCProtocolListener", "login by qq context is null or can not cast to activity");
                    }
                    break;
                case 4:
                    if (context instanceof Activity) {
                        listener.loginWeixin((Activity) context);
                    } else {
                        UcLog.e("UCProtocolListener", "login by wechat context is null or can not cast to activity");
                    }
                    break;
                case 5:
                    listener.loginByPhoneCode2(account, password);
                    break;
                case 6:
                    if (context instanceof FragmentActivity) {
                        listener.requestVerifyCode((FragmentActivity) context, account, openId, accessToken, refreshToken);
                    }
                    break;
            }
        }
    }

    /**
     * Neither abstract callback is invoked by this class.
     */
    public abstract void onLoginFinish();

    public abstract void onAccountLogin(String account, String passWord);
}
