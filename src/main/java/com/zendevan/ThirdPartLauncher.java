/*
 * Each method builds the QQ or WeChat login object, starts its login at once with the same
 * activity, and returns it.
 */
package com.zendevan;

import android.app.Activity;

import com.galdetix.login.qq.QqThirdPartLogin;
import com.galdetix.login.wechat.WeChatThirdPartLogin;
import com.zendevan.library1.thirdpart.ThirdPartLoginInterface;
import com.zendevan.library1.thirdpart.UcCommonThirdCallback;

/**
 * 拉起 QQ、微信登录，返回的实例用于转发 onActivityResult
 */
public class ThirdPartLauncher {
    public static ThirdPartLoginInterface startQqLogin(Activity activity, UcCommonThirdCallback callback) {
        ThirdPartLoginInterface login = new QqThirdPartLogin(activity, callback);
        login.login(activity);
        // The caller must keep this object alive until the result arrives, or nothing remains to
        // forward the result to.
        return login;
    }

    public static ThirdPartLoginInterface startWxLogin(Activity activity, UcCommonThirdCallback callback) {
        ThirdPartLoginInterface login = new WeChatThirdPartLogin(activity, callback);
        login.login(activity);
        return login;
    }
}
