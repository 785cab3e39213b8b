/*
 * Runs the login screen's logic: it checks input and protocol consent through the LoginView, shows
 * a captcha where one is needed, and sends password, phone-code and third-party login requests.
 * Every successful login response goes to handleLoginResult, which either opens an extra step
 * (phone binding or password setting) or calls requestTicket. TicketCallback and UserInfoCallback
 * then finish the chain and read this presenter's package-visible loginView, thirdCallback,
 * dismissLoading, savePhone and saveAccount. When loginView.checkProtocol(true, ...) returns
 * false, each entry point hands its arguments to the LoginDispatcher instead of going on. The
 * loading flag and checkLoadingHandler let checkLoading clear a third-party spinner that received
 * no result.
 */
package com.zendevan.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zendevan.R;
import com.zendevan.ThirdPartLauncher;
import com.zendevan.UserCenterSDK;
import com.zendevan.activity.BindPhoneActivity;
import com.zendevan.activity.ModifyPasswordActivity;
import com.zendevan.callback.ILoginCallBack;
import com.zendevan.captcha.CaptchaCallback;
import com.zendevan.captcha.CaptchaDialog;
import com.zendevan.captcha.CaptchaManager;
import com.zendevan.captcha.CaptchaParams;
import com.zendevan.helper.AsyncExecutor;
import com.zendevan.helper.DialogUtils;
import com.zendevan.helper.ProcessDataUtil;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.model.User;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.thirdpart.ThirdPartLoginInterface;
import com.zendevan.library1.thirdpart.UcCommonThirdCallback;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.DataUtil;
import com.zendevan.library1.util.NetworkUtils;
import com.zendevan.library1.util.ToastUtils;
import com.zendevan.library1.util.TouristDataUtil;
import com.zendevan.library1.util.UcLog;
import com.zendevan.manager.LoginStateManager;
import com.zendevan.view.LoginPageContract.LoginView;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter implements LoginContract {
    /**
     * Package-visible so TicketCallback and UserInfoCallback report to the same view; it can be
     * null, and most uses here check for that first.
     */
    LoginView loginView;
    /**
     * Shared by the "qq" and "weixin" flows: setLoginType is called before each launch, and its
     * own callbacks read getLoginType to choose the "wx" or "qq" event prefix. removeCallBack sets
     * it to null, and after that loginQq, loginWeixin and the type 4/5 failure reports skip their
     * work.
     */
    UcCommonThirdCallback thirdCallback;
    /**
     * Set to true in the third-party onStart and back to false on success, failure, cancel or
     * timeout; handleLoadingMessage reads it to decide whether a spinner is still left open.
     */
    private boolean loading = false;

    /**
     * Used only for the checkLoading timeout; its callback is handleLoadingMessage.
     */
    private Handler checkLoadingHandler;
    /**
     * Kept so onActivityResult can forward activity results to the running flow and removeCallBack
     * can detach it.
     */
    private ThirdPartLoginInterface qqLogin;
    private ThirdPartLoginInterface weixinLogin;
    /**
     * Gets each request's arguments when the protocol check fails, and is set to null in
     * removeCallBack, so every call to it is guarded.
     */
    private LoginDispatcher protocolListener;

    public LoginPresenter(LoginView loginView) {
        // Handler(Callback) binds to the Looper of the thread that builds the presenter, so
        // construction must happen on a thread that has one, or the constructor throws.
        checkLoadingHandler = new Handler(msg -> handleLoadingMessage(msg));
        thirdCallback = new UcCommonThirdCallback() {

            @Override
            public void onLoginNetSuccess(LoginModelV4 loginModel, int loginType) {
                // A login response from the server in a third-party flow joins the same path as
                // password and phone logins, so it can also reach the phone-bind or password-set
                // step.
                handleLoginResult(loginModel, loginType);
            }

            @Override
            public void onLoginSuccessV4(String cookie, String fp, String syncCode, String ticket, User user, int loginType) {
                UcLog.i("third login onSuccess");
                // The flag is cleared first so that a checkLoading timeout that fires later does
                // not reset LoginStateManager after a successful login.
                loading = false;
                // Success is passed on, and the "success" event sent, only when the host has
                // registered a login callback; the page-closing block below runs either way.
                if (UserCenterSDK.getInstance().getLoginCallBack() != null) {
                    UserCenterSDK.getInstance().loginSuccessV4(cookie, fp, syncCode, ticket, user, loginType);

                    if (LoginPresenter.this.loginView != null) {
                        String type = TextUtils.equals(getLoginType(), "weixin") ? "wx" : "qq";
                        LoginPresenter.this.loginView.sendEvent(type, "success");
                    }
                }

                if (UserCenterConfig.autoFinish && LoginPresenter.this.loginView != null) {
                    dismissLoading();
                    LoginPresenter.this.loginView.finishPage();
                }
            }

            @Override
            public void onFailed(int errorCode, boolean shouldThrowError) {
                UcLog.i("third login onFailed");
                // Failure and cancel both reset LoginStateManager. With shouldThrowError false
                // (TicketCallback passes false for a non-200 ticket), no generic message is shown
                // here because the caller reports the server's message itself.
                dismissLoading();
                LoginStateManager.getInstance().reset();
                loading = false;
                if (LoginPresenter.this.loginView != null) {
                    String type = TextUtils.equals(getLoginType(), "weixin") ? "wx" : "qq";
                    LoginPresenter.this.loginView.sendEvent(type, "failed", String.valueOf(errorCode));
                    if (shouldThrowError) {
                        LoginPresenter.this.loginView.onLoginFailed(-1, "登录失败，请稍后重试!");
                    }
                }
            }

            @Override
            public void onCancel() {
                UcLog.i("third login onCancel");
                dismissLoading();
                LoginStateManager.getInstance().reset();
                loading = false;
                if (LoginPresenter.this.loginView != null) {
                    String type = TextUtils.equals(getLoginType(), "weixin") ? "wx" : "qq";
                    LoginPresenter.this.loginView.sendEvent(type, "cancel");
                }
            }

            @Override
            public void onStart() {
                UcLog.i("third login onStart");
                // Together with the loading flag, this is what checkLoading may later undo if no
                // result arrives.
                showLoading("登录中...");
                loading = true;
            }
        };
        this.loginView = loginView;
        // The dispatcher gets this presenter as its listener right after creation, so its
        // callbacks can reach the presenter.
        protocolListener = createProtocolListener();
        protocolListener.setListener(this);
    }

    /**
     * Called by UserInfoCallback after a type-3 success. An empty account field is never written,
     * so an earlier saved value stays.
     */
    final void saveAccount() {
        Context context = UserCenterSDK.getInstance().getContext();
        if (context != null && loginView != null) {
            String mAccount = loginView.getAccount();
            if (!TextUtils.isEmpty(mAccount)) {
                DataUtil.setStringToSharedPre(context,
                        "KEY_LOGIN_ACCOUNTv3", mAccount);
            }
        }
    }

    /**
     * Called by UserInfoCallback after a type-2 success; it skips empty input in the same way as
     * saveAccount.
     */
    final void savePhone() {
        Context context = UserCenterSDK.getInstance().getContext();
        if (context != null && loginView != null) {
            String mPhone = loginView.getPhone();
            if (!TextUtils.isEmpty(mPhone)) {
                DataUtil.setStringToSharedPre(context,
                        "KEY_LOGIN_PHONEv3", mPhone);
            }
        }
    }

    @Override
    public void removeCallBack() {
        protocolListener = null;
        thirdCallback = null;
        if (qqLogin != null) {
            qqLogin.removeCallBack();
        }

        if (weixinLogin != null) {
            weixinLogin.removeCallBack();
        }
        if (checkLoadingHandler != null) {
            checkLoadingHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Trades the syncCode and fp from the login response, together with UserCenterConfig.ticket,
     * for a ticket. TicketCallback keeps loginType, fp and syncCode so UserInfoCallback can later
     * pass them to loginSuccessV4.
     */
    private void requestTicket(LoginModelV4 loginModel, final int loginType) {
        String syncCode = loginModel.syncCode;
        final String fp = loginModel.fp;

        UserCenterRequest request = UserCenter2345Manager.getInstance().getTicket(syncCode, fp, UserCenterConfig.ticket);
        if (request == null) {
            // With no request to run, failure is reported here by type: 4 and 5 go to
            // thirdCallback with the error shown, 2 sends only a statistics event, and any other
            // type sends a view event, "mm" for 3 and "phone" for the rest.
            if (loginType == 5 || loginType == 4) {
                if (thirdCallback != null) {
                    thirdCallback.onFailed(-1, true);
                }
            } else if (loginType == 2) {
                UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "failed", "", "");
            } else if (loginView != null) {
                String type = loginType == 3 ? "mm" : "phone";
                loginView.sendEvent(type, "failed");
            }
            return;
        }

        request.execute(new TicketCallback(this, loginType, fp, syncCode));
    }

    /**
     * 生成默认协议监听
     */
    private LoginDispatcher createProtocolListener() {
        // Default dispatcher: onLoginFinish does nothing, and onAccountLogin is routed to
        // handleProtocolClick.
        return new LoginDispatcher() {
            @Override
            public void onLoginFinish() {

            }

            @Override
            public void onAccountLogin(String account, String password) {
                handleProtocolClick(account, account);
            }
        };
    }

    /**
     * Package-visible because the ticket and user-info callbacks close the spinner through it;
     * does nothing once the view is gone.
     */
    final void dismissLoading() {
        if (loginView != null) {
            loginView.dismissLoading();
        }
    }

    /**
     * Sends the same message id that handleLoadingMessage matches, so changing one means changing
     * both.
     */
    private void sendLoadingTimeout() {
        if (checkLoadingHandler != null) {
            checkLoadingHandler.sendEmptyMessage(2345);
        }
    }

    /**
     * Example: onStart sets loading to true and checkLoading is called; 800 ms later the message
     * arrives and, if no result has cleared loading, the spinner is dismissed and
     * LoginStateManager is reset. Returning false lets the Handler's own handleMessage run, which
     * does nothing for a plain Handler.
     */
    private boolean handleLoadingMessage(Message msg) {
        UcLog.i("checkLoading Handler handle msg");
        if (msg != null && msg.what == 2345) {
            if (loading) {
                UcLog.i("checkLoading Handler dismissLoading");
                dismissLoading();
                LoginStateManager.getInstance().reset();
                loading = false;
            } else {
                UcLog.i("checkLoading Handler don't need dismissLoading");
            }
        }
        return false;
    }

    @Override
    public List<String> getLoginTypes() {
        List<String> loginTypes = new ArrayList<>();
        try {
            List<Enum<UcLoginType>> ucLoginTypes = UserCenterConfig.getLoginType();
            if (ucLoginTypes == null || ucLoginTypes.size() <= 0) {
                loginTypes.add(UcLoginType.PHONE.getTypeName());
                return loginTypes;
            }
            for (Enum<UcLoginType> type : ucLoginTypes) {
                // Enum names are unique, so each configured entry adds at most one type name.
                for (UcLoginType mType : UcLoginType.values()) {
                    if (TextUtils.equals(type.name(), mType.name())) {
                        loginTypes.add(mType.getTypeName());
                    }
                }
            }

            if (loginTypes.size() == 0) {
                // 返回默认的登录方式
                loginTypes.add(UcLoginType.PHONE.getTypeName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Drops any entries already added so the caller never gets a half-built list mixed
            // with the fallback.
            loginTypes.clear();
            loginTypes.add(UcLoginType.PHONE.getTypeName());
        }
        return loginTypes;
    }

    private void showLoading(String msg) {
        if (loginView != null) {
            loginView.showLoading(msg);
        }
    }

    @Override
    public void loginByPasswordCaptcha(Context context, int style) {
        if (!ContextUtils.checkContext(context)) {
            return;
        }

        if (loginView != null) {
            if (!loginView.checkPasswordInput()) {
                return;
            }
            if (loginView.checkProtocol(true, protocolListener)) {
                CaptchaParams params = CaptchaParams.forTag("loginByPassword").setStyle(style);
                CaptchaManager.getInstance().showCaptcha((FragmentActivity) context, params, new CaptchaCallback() {
                    @Override
                    public void onCaptchaResult(String validate, boolean executed) {
                        loginByPassword(context, CaptchaManager.getInstance().getCaptchaToken(executed), validate);
                    }

                    @Override
                    public void onFailed() {
                        // These failure callbacks may arrive off the main thread, so the toast is
                        // posted to the main thread when needed.
                        if (AsyncExecutor.isMainThread()) {
                            DialogUtils.showToast(context, R.string.uc_verCode_request_failed);
                        } else {
                            UserCenterSDK.getInstance().runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showToast(context, R.string.uc_verCode_request_failed);
                                }
                            });
                        }
                    }

                    @Override
                    public void onValidateFailed() {
                        if (AsyncExecutor.isMainThread()) {
                            DialogUtils.showToast(context, R.string.uc_vercode_validate_failed);
                        } else {
                            UserCenterSDK.getInstance().runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showToast(context, R.string.uc_vercode_validate_failed);
                                }
                            });
                        }
                    }
                });
            } else {
                // The dispatcher receives context and style so the same request can be made again
                // later.
                if (protocolListener != null) {
                    protocolListener.prepareOneKeyLogin(context, style);
                }
            }
        }
    }

    @Override
    public void loginByPassword(final Context context, String sid, String validate) {
        if (!ContextUtils.checkContext(context)) {
            return;
        }

        if (loginView != null) {
            if (!loginView.checkProtocol(true, protocolListener)) {
                if (protocolListener != null) {
                    protocolListener.prepareTokenLogin(context, sid, validate);
                }
                return;
            }
            loginView.sendEvent("login", "click");
            final String account;
            final String pwd;
            account = loginView.getAccount();
            pwd = loginView.getPassword();
            UserCenterRequest request = UserCenter2345Manager.getInstance().fetchLoginUserName(account, pwd, sid, validate);
            if (request == null) {
                return;
            }
            showLoading("登录中...");
            request.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                @Override
                public void onError(Exception e) {
                    dismissLoading();
                    UcLoginStatisticsUtils.sendLoginPageEvent("mmlogin", "login", "unavailable", "", "");
                    if (loginView != null) {
                        loginView.onLoginFailed(-1, "");
                        loginView.sendEvent("mm", "failed");
                    }
                    // Closes the captcha tagged "loginByPassword" only on this network-error path;
                    // the response paths below leave it alone.
                    CaptchaManager.getInstance().finishCaptcha("loginByPassword");
                }

                @Override
                public void onResponse(CommonV4Response<LoginModelV4> loginModelV4CommonV4Response) {
                    super.onResponse(loginModelV4CommonV4Response);
                    dismissLoading();
                    if (loginModelV4CommonV4Response == null) {
                        if (loginView != null) {
                            loginView.onLoginFailed(-1, "");
                            loginView.sendEvent("mm", "failed");
                        }
                        return;
                    }

                    if (loginModelV4CommonV4Response.isSuccess()) {
                        UcLoginStatisticsUtils.sendLoginPageEvent("yhzxdl", "", "ptdl");
                        UcLoginStatisticsUtils.sendLoginPageEvent("mmlogin", "mm", "ptdl", "", "");
                        // Type 3 marks a password login all the way down the chain: it selects
                        // "mm" events and saveAccount in UserInfoCallback.
                        handleLoginResult(loginModelV4CommonV4Response.data, 3);
                        return;
                    }
                    // Codes 400 and 300006 show the server message as an inline tip through
                    // showErrorTip; any other failure code goes through onLoginFailed. Both send
                    // the code with the "mm" failed event.
                    switch (loginModelV4CommonV4Response.code) {
                        case 400:
                        case 300006:
                            if (loginView != null) {
                                loginView.showErrorTip(loginModelV4CommonV4Response.message);
                                loginView.sendEvent("mm", "failed", String.valueOf(loginModelV4CommonV4Response.code));
                            }
                            break;
                        default:
                            if (loginView != null) {
                                loginView.onLoginFailed(-1, loginModelV4CommonV4Response.message);
                                loginView.sendEvent("mm", "failed", String.valueOf(loginModelV4CommonV4Response.code));
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void loginQq(Activity activity) {
        if (!ContextUtils.checkContext(activity)) {
            return;
        }

        if (loginView != null && thirdCallback != null) {
            if (!loginView.checkProtocol(true, protocolListener)) {
                if (protocolListener != null) {
                    protocolListener.prepareQqLogin(activity);
                }
                return;
            }
            qqLogin = ThirdPartLauncher.startQqLogin(activity, thirdCallback.setLoginType("qq"));
        }
    }

    /**
     * Compares protocolTitle with three string resources in turn and calls the matching host
     * callback with its own resource string; any other title goes to onPrivacyClick. Nothing
     * happens when the host has no login callback.
     */
    public void handleProtocolClick(String protocolUrl, String protocolTitle) {
        String title_userprotocol = UserCenterSDK.getInstance().getContext().getString(R.string.login_user_protocol_title);
        ILoginCallBack callBack = UserCenterSDK.getInstance().getLoginCallBack();
        if (callBack != null) {
            if (TextUtils.equals(protocolTitle, title_userprotocol)) {
                callBack.onProtocolClick(UserCenterSDK.getInstance().getContext().getString(R.string.uc_login_protocol_str));
            } else if (TextUtils.equals(protocolTitle, UserCenterSDK.getInstance().getContext().getString(R.string.uc_login_page_protocol_5))) {
                callBack.onPromotionCommitmentLetterClick(UserCenterSDK.getInstance().getContext().getString(R.string.uc_login_promotion_commitment_letter_str));
            } else if (TextUtils.equals(protocolTitle, UserCenterSDK.getInstance().getContext().getString(R.string.uc_login_page_protocol_6))) {
                callBack.onTeenagerLetterClick(UserCenterSDK.getInstance().getContext().getString(R.string.uc_login_promotion_teenager_letter_str));
            } else {
                callBack.onPrivacyClick(UserCenterSDK.getInstance().getContext().getString(R.string.uc_login_privacy_str));
            }
        }
    }

    @Override
    public void handleLoginResult(LoginModelV4 loginModel, int loginType) {
        if (!ContextUtils.checkContext(loginView.getActivity())) {
            return;
        }
        // Null is checked first so ProcessDataUtil.isEmpty is never given null. With no process
        // data the login goes straight to the ticket request.
        if (loginModel.processData == null || ProcessDataUtil.isEmpty(loginModel.processData)) {
            requestTicket(loginModel, loginType);
        } else {
            // An extra step opens only when isPop is "1" and step is "phonebind" or "pwdset". For
            // example, isPop "0" with step "phonebind", or isPop "1" with any other step, goes
            // straight to requestTicket.
            if ("1".equals(loginModel.processData.isPop)) {
                if ("phonebind".equals(loginModel.processData.step)) {
                    Intent intent = new Intent(loginView.getActivity(), BindPhoneActivity.class);
                    intent.putExtra("bindType", 1);
                    intent.putExtra("isV4", true);
                    // Skipping is allowed only when skip is exactly "1". The screen receives the
                    // login model and loginType and is started with request code 105 (100 for the
                    // password screen below).
                    intent.putExtra("canSkip", "1".equals(loginModel.processData.skip));
                    intent.putExtra("loginmodelv4", loginModel);
                    intent.putExtra("loginType", loginType);
                    loginView.getActivity().startActivityForResult(intent,
                            105);
                } else if ("pwdset".equals(loginModel.processData.step)) {
                    Intent intent = new Intent(loginView.getActivity(), ModifyPasswordActivity.class);
                    intent.putExtra("isV4", true);
                    intent.putExtra("canSkip", "1".equals(loginModel.processData.skip));
                    intent.putExtra("loginmodelv4", loginModel);
                    intent.putExtra("loginType", loginType);
                    loginView.getActivity().startActivityForResult(intent,
                            100);
                } else {
                    requestTicket(loginModel, loginType);
                }
            } else {
                requestTicket(loginModel, loginType);
            }
        }
    }

    @Override
    public void loginWeixin(Activity activity) {
        if (!ContextUtils.checkContext(activity)) {
            return;
        }

        if (loginView != null && thirdCallback != null) {
            if (!loginView.checkProtocol(true, protocolListener)) {
                if (protocolListener != null) {
                    protocolListener.prepareWechatLogin(activity);
                }
                return;
            }
            weixinLogin = ThirdPartLauncher.startWxLogin(activity, thirdCallback.setLoginType("weixin"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (qqLogin != null) {
            qqLogin.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void requestVerifyCode(final FragmentActivity activity, final String phone, final String sid, final String validate, final String appId) {
        if (loginView == null || !loginView.checkPhoneInput()) {
            return;
        }

        if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
            DialogUtils.showNetworkError(loginView.getActivity());
            return;
        }
        if (!loginView.checkProtocol(true, protocolListener)) {
            if (protocolListener != null) {
                protocolListener.prepareThirdPartyLogin(activity, phone, sid, validate, appId);
            }
            return;
        } else {
            if (TextUtils.isEmpty(sid)) {
                loginView.sendEvent("hqyzm", "click");
            }
            CaptchaParams params = CaptchaParams.forTag("LoginVerifyCodeActivity");
            CaptchaManager.getInstance().showCaptcha(activity, params, new CaptchaCallback() {
                @Override
                public void onCaptchaResult(String validate, boolean executed) {
                    sendPhoneCode(phone, CaptchaManager.getInstance().getCaptchaToken(executed), validate);
                }

                @Override
                public void onFailed() {
                    DialogUtils.showToast(activity, R.string.uc_verCode_request_failed);
                }

                @Override
                public void onValidateFailed() {
                    DialogUtils.showToast(activity, R.string.uc_vercode_validate_failed);
                }
            });
        }
    }

    /**
     * 发送验证码
     */
    private void sendPhoneCode(final String phone, String sid, String validate) {
        // The dialog is fetched before the request so it can be closed after a non-null response.
        // act is "tourist" when the "phone" type supports tourist login, otherwise "quick".
        final CaptchaDialog dialog = CaptchaManager.getInstance().getCaptchaDialog("LoginVerifyCodeActivity");
        String act = TouristDataUtil.isSupportTouristLoginType("phone") ? "tourist" : "quick";
        UcLog.d("sendCodeByPhone act:" + act);
        UserCenterRequest request = UserCenter2345Manager.getInstance().sendCodeForPhoneLogin(phone, act, sid, validate);
        if (request == null) {
            return;
        }

        showLoading("");
        request.execute(new JsonCallback<CommonV4Response<Void>>() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                UcLoginStatisticsUtils.sendLoginPageEvent("sjhlogin", "hqyzm", "unavailable", "", "");
                dismissLoading();
                // On a network error the captcha is closed through its tag instead of through the
                // dialog fetched above.
                CaptchaManager.getInstance().finishCaptcha("LoginVerifyCodeActivity");
                if (loginView != null) {
                    DialogUtils.showToast(loginView.getActivity(), R.string.send_failed);
                    loginView.sendEvent("hqyzm", "failed");
                }
            }

            @Override
            public void onResponse(CommonV4Response<Void> voidCommonResponse) {
                super.onResponse(voidCommonResponse);
                dismissLoading();
                // A null response returns before the dialog is closed; codes other than 200 pass
                // the server's code and message to onLoginFailed and then close the dialog.
                if (voidCommonResponse == null) {
                    if (loginView != null) {
                        DialogUtils.showToast(loginView.getActivity(), R.string.send_failed);
                        loginView.sendEvent("hqyzm", "failed");
                    }
                    return;
                } else if (voidCommonResponse.code == 200) {
                    if (loginView != null) {
                        DialogUtils.showLongToast(loginView.getActivity(), R.string.send_success);
                        loginView.onSendCodeSuccess();
                        loginView.sendEvent("hqyzm", "success");
                    }
                } else {
                    if (loginView != null) {
                        loginView.sendEvent("hqyzm", "failed");
                        loginView.onLoginFailed(voidCommonResponse.code, voidCommonResponse.message);
                    }
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void loginByPhoneCode2(String phone, String code) {
        if (loginView != null && loginView.checkPhoneCodeInput()) {
            if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
                DialogUtils.showNetworkError(loginView.getActivity());
                return;
            }
            if (!loginView.checkProtocol(true, protocolListener)) {
                if (protocolListener != null) {
                    protocolListener.prepareAccountLogin(phone, code);
                }
                return;
            }
            final UserCenterRequest request = UserCenter2345Manager.getInstance().loginByPhoneCode(phone, code);
            if (request != null) {
                UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "check", "", "");
                showLoading("登录中...");
                request.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                    @Override
                    public void onError(Exception e) {
                        UcLoginStatisticsUtils.sendLoginPageEvent("sjhlogin", "login", "unavailable", "", "");
                        dismissLoading();
                        if (loginView != null) {
                            loginView.onLoginFailed(-1, "");
                            UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "failed", "", "");
                        }
                    }

                    @Override
                    public void onResponse(CommonV4Response<LoginModelV4> loginModelV4CommonResponse) {
                        super.onResponse(loginModelV4CommonResponse);
                        dismissLoading();
                        if (loginView != null) {
                            if (loginModelV4CommonResponse == null) {
                                loginView.onLoginFailed(-1, "");
                                UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "failed", "", "");
                                return;
                            }
                            if (loginModelV4CommonResponse.isSuccess()) {
                                // The success statistics are sent after handleLoginResult returns,
                                // so the ticket request may already have been sent.
                                handleLoginResult(loginModelV4CommonResponse.data, 2);
                                UcLoginStatisticsUtils.sendLoginPageEvent("yhzxdl", "", "ptdl");
                                UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "ptdl", "", "");
                                return;
                            }
                            dismissLoading();
                            loginView.onLoginFailed(loginModelV4CommonResponse.code, loginModelV4CommonResponse.message);
                            UcLoginStatisticsUtils.sendLoginPageEvent("inputyzm", "yzm", "failed", String.valueOf(loginModelV4CommonResponse.code), "");
                            // This runs after the failure has been reported to the view and to
                            // statistics.
                            if (TouristDataUtil.isSupportTouristLoginType("phone")) {
                                // 手机号登录支持游客，当错误码是510时对游客账户进行处理
                                if (510 == loginModelV4CommonResponse.code) {
                                    ToastUtils.showShortToast("游客掉线了");
                                    TouristDataUtil.cleanTouristUser(UserCenter2345Manager.getInstance().getApplicationContext());
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void checkLoading() {
        UcLog.i("checkLoading");
        if (checkLoadingHandler != null) {
            checkLoadingHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendLoadingTimeout();
                }
            }, 800);
        }
    }
}
