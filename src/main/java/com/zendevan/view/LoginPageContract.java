/*
 * Defines what the login screen gives its presenter: the typed account, password and phone, the
 * input and agreement checks to run before a request, loading shown and dismissed around it, and
 * the send-code, success and failure callbacks that report the outcome. sendEvent reports user
 * actions, with an optional result.
 */
package com.zendevan.view;

import android.app.Activity;

import com.zendevan.login2.LoginDispatcher;

/**
 * 登录页与 LoginPresenter 之间的约定
 */
public interface LoginPageContract {

    /**
     * LoginPresenter 通过它读取输入、检查协议并驱动页面
     */
    interface LoginView {
        Activity getActivity();

        String getAccount();

        String getPassword();

        String getPhone();

        boolean checkPhoneInput();

        boolean checkPhoneCodeInput();

        boolean checkPasswordInput();

        /**
         * 协议未勾选时返回 false；needDialog 为 true 时弹出协议弹窗，同意后由 dispatcher 继续登录
         */
        boolean checkProtocol(boolean needDialog, LoginDispatcher dispatcher);

        void showLoading(String msg);

        void dismissLoading();

        void onSendCodeSuccess();

        void onLoginSuccess();

        void onLoginFailed(int errorCode, String errorMsg);

        void showErrorTip(String msg);

        void sendEvent(String itemName, String actionType);

        void sendEvent(String itemName, String actionType, String result);

        void finishPage();
    }
}
