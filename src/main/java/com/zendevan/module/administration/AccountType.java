/*
 * Lists the account kinds on the account management page. Each pairs a UcLoginType, a Chinese
 * display label and a type string, which ThirdAccountBinder passes to unbind requests. launch
 * opens the page for phone, email and password.
 */
package com.zendevan.module.administration;

import android.app.Activity;

import com.zendevan.UserCenterSDK;
import com.zendevan.library1.model.UcLoginType;

/**
 * 账号管理页的账号种类：显示名、登录方式、服务端类型名，以及自有账号点击后打开的页面
 */
enum AccountType {
    PHONE(UcLoginType.PHONE, "手机号", "phone"),
    EMAIL(UcLoginType.EMAIL, "邮箱", "email"),
    QQ(UcLoginType.QQ, "QQ", "qq"),
    /**
     * WX uses the type string "weixin", not "wx".
     */
    WX(UcLoginType.WX, "微信", "weixin"),
    PASSWORD(UcLoginType.PASSWORD, "密码", "password");

    private final UcLoginType loginType;
    private final String name;
    private final String type;

    AccountType(UcLoginType loginType, String name, String type) {
        this.loginType = loginType;
        this.name = name;
        this.type = type;
    }

    UcLoginType getLoginType() {
        return loginType;
    }

    String getName() {
        return name;
    }

    String getType() {
        return type;
    }

    void launch(Activity activity) {
        // Only PHONE, EMAIL and PASSWORD open a page. QQ and WX reach default and do nothing here.
        switch (this) {
            case PHONE:
                UserCenterSDK.getInstance().toBindPhoneActivity(activity);
                break;
            case EMAIL:
                UserCenterSDK.getInstance().toBindEmailActivity(activity);
                break;
            case PASSWORD:
                UserCenterSDK.getInstance().toUpdatePasswordActivity(activity);
                break;
            default:
                break;
        }
    }
}
