/*
 * Lists what a login screen asks of its presenter: requesting an SMS code and logging in with it,
 * password login with or without a captcha step, QQ and WeChat login, and handling a LoginModelV4
 * result for a login type. onActivityResult receives results of started activities.
 */
package com.zendevan.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zendevan.library1.model.LoginModelV4;

import java.util.List;

/**
 * 登录页交给 LoginPresenter 的各种登录方式
 */
public interface LoginContract {
    List<String> getLoginTypes();

    void requestVerifyCode(FragmentActivity activity, String phone, String sid, String validate, String appId);

    void loginByPhoneCode2(String phone, String code);

    void loginByPasswordCaptcha(Context context, int style);

    void loginByPassword(Context context, String sid, String validate);

    void loginQq(Activity activity);

    void loginWeixin(Activity activity);

    void handleLoginResult(LoginModelV4 loginModel, int loginType);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void checkLoading();

    void removeCallBack();
}
