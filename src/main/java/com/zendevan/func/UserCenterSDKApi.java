/*
 * Exposes the user-center account operations as one facade: password, phone-code,
 * third-party-token and one-tap logins; password, phone, avatar and nickname changes; account
 * cancellation; and auto-login. Most methods build a UserCenterRequest through
 * UserCenter2345Manager, return quietly when that request comes back null, and execute it with a
 * JsonCallback that turns the CommonV4Response into a call on the caller's listener. Operations
 * that need a human check first open a captcha through CaptchaManager under a string tag, send the
 * request from onCaptchaResult and mostly release the same tag with finishCaptcha when the network
 * call ends. Every login method except autoLogin hands a successful response to
 * dealProcessDataEvent and getUseInfo, which fetch a ticket, load user info and persist cookie,
 * fp, syncCode and ticket through updateAccountV4. The session values read by the requests live in
 * the static fields of UserCenterConfig.
 */
package com.zendevan.func;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zendevan.AutoLoginCallback;
import com.zendevan.R;
import com.zendevan.ThirdPartLauncher;
import com.zendevan.UserCenterSDK;
import com.zendevan.UserInfoChangedCallback;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.captcha.CaptchaCallback;
import com.zendevan.captcha.CaptchaDialog;
import com.zendevan.captcha.CaptchaManager;
import com.zendevan.captcha.CaptchaParams;
import com.zendevan.fastverify.aliapi.AliCheckLoginListener;
import com.zendevan.fastverify.aliapi.AliLoginListener;
import com.zendevan.fastverify.aliapi.AliPhoneLoginAuthManager;
import com.zendevan.helper.AsyncExecutor;
import com.zendevan.helper.CookieEncoder;
import com.zendevan.helper.DialogUtils;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.AvatarModel;
import com.zendevan.library1.model.BindPhoneTicketModel;
import com.zendevan.library1.model.CommonEntity;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.LoginGuideModel;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.library1.model.ProcessDataV4Model;
import com.zendevan.library1.model.TicketModelV4;
import com.zendevan.library1.model.User;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.thirdpart.ThirdPartLoginInterface;
import com.zendevan.library1.thirdpart.UcCommonThirdCallback;
import com.zendevan.library1.util.DataUtil;
import com.zendevan.library1.util.NetworkUtils;
import com.zendevan.library1.util.StringUtils;
import com.zendevan.library1.util.ToastUtils;
import com.zendevan.library1.util.TouristDataUtil;
import com.zendevan.library1.util.UcLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterSDKApi {

    /**
     * Set only by the empty-token branch of loginByQQ. handleQQActivityResult forwards activity
     * results to it, and removeQQCallBack releases and nulls it, so the host must forward
     * onActivityResult between those two calls for the interactive QQ flow to finish.
     */
    private ThirdPartLoginInterface qQLoginInterface;
    /**
     * Shared fallback code of -1 that every listener receives when there is no server code to
     * report: a null request or response, a thrown Exception, a JSONException, or any failure of
     * modifyPassword, the phone-binding calls and the nickname change. It is used well beyond
     * login.
     */
    private static final int DEFAULT_ERROR_CODE_LOGIN_FAILED = -1;

    /**
     * Returns the instance held by Inner. Class initialization of Inner runs once, so every call
     * gets the same object and the same qQLoginInterface field.
     */
    public static UserCenterSDKApi get() {
        return Inner.userCenterSDKApi;
    }

    /**
     * An empty pwdCode only logs and returns, so the listener gets no callback. Otherwise a
     * captcha is shown first and the cancel request is sent only from onCaptchaResult, using the
     * current UserCenterConfig.ticket with way "pwd".
     */
    public void cancelAccountByPwd(FragmentActivity activity, String logoffType, String pwdCode, CancelAccountListener cancelAccountListener) {
        if (TextUtils.isEmpty(pwdCode)) {
            UcLog.e("pwdCode is null");
            return;
        }
        // The tag passed to forTag must match the string later given to finishCaptcha, or the
        // captcha opened here is not the one released.
        CaptchaManager.getInstance().showCaptcha(activity, CaptchaParams.forTag("cancelAccountByPwd"), new CaptchaCallback() {
            @Override
            public void onCaptchaResult(String token, boolean isValidate) {
                // Converts the captcha outcome into the validate code the server expects; the raw
                // token from the callback is sent alongside it as a separate argument.
                String validateCode = CaptchaManager.getInstance().getCaptchaToken(isValidate);
                // The ticket is read when the captcha resolves, not when cancelAccountByPwd was
                // called, so a logout in between sends whatever ticket is current then.
                UserCenterRequest cancelAccountRequest = UserCenter2345Manager.getInstance().cancelAccountPwdV4(UserCenterConfig.ticket, logoffType, "pwd", pwdCode, validateCode, token);
                if (cancelAccountRequest == null) {
                    return;
                }
                cancelAccountRequest.execute(new JsonCallback<CommonV4Response<Void>>() {
                    @Override
                    public void onResponse(CommonV4Response<Void> response) {
                        super.onResponse(response);
                        // A null listener also stops processing here, so the account callback is
                        // not fired and the captcha is not finished on this path.
                        if (response == null || cancelAccountListener == null) {
                            UcLog.e("response/cancelAccountListener is null");
                            return;
                        }
                        // Success is judged by code == 200 rather than isSuccess(). The SDK-wide
                        // account callback is notified before the caller's listener, so app-level
                        // state can react to the cancellation before the caller's UI does.
                        if (response.code == 200) {
                            if (UserCenterSDK.getInstance().getAccountCallBack() != null) {
                                UserCenterSDK.getInstance().getAccountCallBack().onAccountCancel();
                            }
                            cancelAccountListener.cancelAccountSuccess();
                        } else {
                            cancelAccountListener.onCancelAccountFailed(response.code, response.message);
                        }
                        // Releases the captcha for both success and server failure, after the
                        // listener has been called.
                        CaptchaManager.getInstance().finishCaptcha("cancelAccountByPwd");
                    }

                    @Override
                    public void onError(Exception error) {
                        super.onError(error);
                        CaptchaManager.getInstance().finishCaptcha("cancelAccountByPwd");
                        UcLog.e("cancelAccountByPwd:" + error.getMessage());
                        if (cancelAccountListener != null) {
                            // Network and parse errors reach the listener as -1 with the exception
                            // message; the captcha was already finished two lines above.
                            cancelAccountListener.onCancelAccountFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                // These two captcha failures only show a toast; the CancelAccountListener receives
                // nothing, so callers cannot tell the flow stopped.
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_verCode_request_failed);
            }

            @Override
            public void onValidateFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_vercode_validate_failed);
            }
        });
    }

    /**
     * Passing "" selects the interactive branch of the three-argument overload, because
     * TextUtils.isEmpty is true for it.
     */
    public void loginByQQ(Activity activity, LoginListener loginListener) {
        loginByQQ(activity, "", loginListener);
    }

    /**
     * With an empty or null token the QQ client flow is launched and its interface kept in
     * qQLoginInterface; with a token the token is exchanged directly through qqThirdLogin. Both
     * branches finish in dealProcessDataEvent on success.
     */
    public void loginByQQ(Activity activity, String token, final LoginListener loginListener) {
        if (TextUtils.isEmpty(token)) {
            // The launcher's result must be kept, because QQ returns through the host activity's
            // onActivityResult and only handleQQActivityResult can forward it.
            qQLoginInterface = ThirdPartLauncher.startQqLogin(activity, new UcCommonThirdCallback() {
                @Override
                public void onCancel() {
                    UcLog.d("loginByQQ onCancel");
                }

                @Override
                public void onLoginNetSuccess(LoginModelV4 data, int loginType) {
                    UcLog.d("loginByQQ onLoginNetSuccess");
                    if (loginListener == null) {
                        return;
                    }
                    // Uses the loginType the launcher supplies, whereas the token branch below
                    // hard-codes 5.
                    dealProcessDataEvent(data, loginType, loginListener);
                }

                @Override
                public void onLoginSuccessV4(String cookie, String fp, String syncCode, String ticket, User user, int loginType) {
                    UcLog.d("loginByQQ onLoginSuccessV4");
                }

                @Override
                public void onFailed(int errCode, boolean isBindPhone) {
                    UcLog.d("loginByQQ onFailed");
                    if (loginListener != null) {
                        // The launcher gives no message, so the listener gets the launcher's
                        // errCode with an empty string. onCancel produces no listener call at all.
                        loginListener.onLoginFailed(errCode, "");
                    }
                }

                @Override
                public void onStart() {
                    UcLog.d("loginByQQ onStart");
                }
            }.setLoginType("qq"));
        } else {
            // Token branch: the caller already holds a QQ token and it is sent to the server
            // without opening the QQ client, so qQLoginInterface stays untouched.
            UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().qqThirdLogin(token);
            if (userCenterRequest == null) {
                UcLog.e("loginByQQ request拦截");
                if (loginListener != null) {
                    loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "request is null");
                }
                return;
            }
            UcLog.d("loginByQQ request start");
            userCenterRequest.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                @Override
                public void onResponse(CommonV4Response<LoginModelV4> response) {
                    super.onResponse(response);
                    UcLog.d("loginByQQ onResponse----> " + response);
                    if (loginListener == null) {
                        return;
                    }
                    if (response == null) {
                        loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "response is null");
                        return;
                    }
                    if (response.isSuccess()) {
                        // 5 is the loginType that getUseInfo groups with 4; for both, a network
                        // error while fetching the ticket does not reach the listener.
                        dealProcessDataEvent(response.data, 5, loginListener);
                    } else {
                        loginListener.onLoginFailed(response.code, response.message);
                    }
                }

                @Override
                public void onError(Exception error) {
                    String message;
                    // JsonCallback may deliver a null exception here, so the message defaults to
                    // "" instead of dereferencing it.
                    if (error == null) {
                        message = "";
                    } else {
                        message = error.getMessage();
                    }
                    UcLog.d("loginByQQ onError----> " + message);
                    if (loginListener != null) {
                        loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, message);
                    }
                }
            });
        }
    }

    /**
     * Same shape as loginByQQ: "" selects the interactive wx flow of the overload below.
     */
    public void loginByWx(Activity activity, LoginListener loginListener) {
        loginByWx(activity, "", loginListener);
    }

    /**
     * Unlike loginByQQ, the interactive branch keeps no handle to the launcher, so there is no
     * activity-result forwarding method for this path.
     */
    public void loginByWx(Activity activity, String token, final LoginListener loginListener) {
        if (TextUtils.isEmpty(token)) {
            // The launcher callback mirrors the QQ one: onLoginNetSuccess goes to
            // dealProcessDataEvent with the launcher's loginType, onFailed reports errCode with an
            // empty message, and onCancel is only logged.
            ThirdPartLauncher.startWxLogin(activity, new UcCommonThirdCallback() {
                @Override
                public void onCancel() {
                    UcLog.d("loginByWx onCancel");
                }

                @Override
                public void onLoginNetSuccess(LoginModelV4 data, int loginType) {
                    UcLog.d("loginByWx onLoginNetSuccess");
                    if (loginListener == null) {
                        return;
                    }
                    dealProcessDataEvent(data, loginType, loginListener);
                }

                @Override
                public void onLoginSuccessV4(String cookie, String fp, String syncCode, String ticket, User user, int loginType) {
                    UcLog.d("loginByWx onLoginSuccessV4");
                }

                @Override
                public void onFailed(int errCode, boolean isBindPhone) {
                    UcLog.d("loginByWx onFailed");
                    if (loginListener != null) {
                        loginListener.onLoginFailed(errCode, "");
                    }
                }

                @Override
                public void onStart() {
                    UcLog.d("loginByWx onStart");
                }
            });
        } else {
            // Token branch: exchanges an existing wx token on the server; a null request is
            // reported to the listener as -1 "request is null".
            UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().wxThirdLogin(token);
            if (userCenterRequest == null) {
                UcLog.e("WX登录 request拦截");
                if (loginListener != null) {
                    loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "request is null");
                }
                return;
            }
            UcLog.d("WX登录 request start");
            userCenterRequest.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                @Override
                public void onResponse(CommonV4Response<LoginModelV4> response) {
                    super.onResponse(response);
                    UcLog.d("WX登录 onResponse----> " + response);
                    if (loginListener != null) {
                        if (response == null) {
                            loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "response is null");
                            return;
                        }
                        if (response.isSuccess()) {
                            // 4 is the other loginType that getUseInfo treats like 5.
                            dealProcessDataEvent(response.data, 4, loginListener);
                        } else {
                            loginListener.onLoginFailed(response.code, response.message);
                            // Code 510 on a login type that supports tourist mode also toasts and
                            // removes the stored tourist user, after the listener has already been
                            // told of the failure.
                            if (TouristDataUtil.isSupportTouristLoginType("wx") && response.code == 510) {
                                ToastUtils.showShortToast("游客掉线了");
                                TouristDataUtil.cleanTouristUser(UserCenter2345Manager.getInstance().getApplicationContext());
                            }
                        }
                    }
                }

                @Override
                public void onError(Exception error) {
                    String message;
                    if (error == null) {
                        message = "";
                    } else {
                        message = error.getMessage();
                    }
                    UcLog.d("WX登录 onError----> " + message);
                    if (loginListener != null) {
                        loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, message);
                    }
                }
            });
        }
    }

    /**
     * Both phone and code must be non-empty; otherwise the listener gets -1 right away without any
     * request.
     */
    public void loginByPhone(String phone, String code, final LoginListener loginListener) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            UcLog.e("loginByPhone phoneNumber/verifyCode is null");
            if (loginListener != null) {
                loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "phoneNumber/verifyCode is null");
            }
            return;
        }
        // With no connection only a toast is shown and the listener is not called; the same
        // happens silently when the request below comes back null.
        if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
            ToastUtils.showShortToast("网络出错，请稍后再试");
            return;
        }
        // The code sent here is normally one obtained through sendCodeForPhoneLogin, but this
        // method does not check that.
        UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().loginByPhoneCode(phone, code);
        if (userCenterRequest == null) {
            UcLog.e("loginByPhone request is null");
            return;
        }
        userCenterRequest.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
            @Override
            public void onResponse(CommonV4Response<LoginModelV4> response) {
                super.onResponse(response);
                if (loginListener != null) {
                    if (response == null) {
                        loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "response is null");
                    } else if (response.isSuccess()) {
                        // 2 is passed as loginType; since it is not 4 or 5, ticket-fetch errors in
                        // getUseInfo are reported to the listener.
                        dealProcessDataEvent(response.data, 2, loginListener);
                    } else {
                        loginListener.onLoginFailed(response.code, response.message);
                        // Same tourist cleanup as loginByWx, keyed on the "phone" login type and
                        // code 510.
                        if (TouristDataUtil.isSupportTouristLoginType("phone") && response.code == 510) {
                            ToastUtils.showShortToast("游客掉线了");
                            TouristDataUtil.cleanTouristUser(UserCenter2345Manager.getInstance().getApplicationContext());
                        }
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                if (loginListener != null) {
                    loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
                }
            }
        });
    }

    /**
     * The captcha is shown before any input check, so the user solves it even when userName or
     * password is empty; the check runs inside onCaptchaResult.
     */
    public void loginByPwd(FragmentActivity activity, String userName, String password, final LoginListener loginListener) {
        CaptchaManager.getInstance().showCaptcha(activity, CaptchaParams.forTag("loginByPwd"), new CaptchaCallback() {
            @Override
            public void onCaptchaResult(String token, boolean isValidate) {
                String validateCode = CaptchaManager.getInstance().getCaptchaToken(isValidate);
                // On empty credentials the listener is failed with -1, but the captcha is not
                // finished on this path.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    UcLog.e("loginByPwd userName/password is null");
                    if (loginListener != null) {
                        loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "loginByPwd userName/password is null");
                    }
                    return;
                }
                if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
                    ToastUtils.showShortToast("网络出错，请稍后再试");
                    return;
                }
                // Sends the validate code and captcha token together with the credentials, so the
                // server can check that the captcha was passed for this login.
                UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().fetchLoginUserName(userName, password, validateCode, token);
                if (userCenterRequest == null) {
                    UcLog.e("loginByPwd request is null");
                    return;
                }
                userCenterRequest.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                    @Override
                    public void onResponse(CommonV4Response<LoginModelV4> response) {
                        super.onResponse(response);
                        if (loginListener == null) {
                            return;
                        }
                        if (response == null) {
                            loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "response is null");
                        } else {
                            if (response.isSuccess()) {
                                // 3 is passed as loginType, which getUseInfo handles like the
                                // phone login: errors reach the listener.
                                dealProcessDataEvent(response.data, 3, loginListener);
                            } else {
                                loginListener.onLoginFailed(response.code, response.message);
                            }
                        }
                        // Runs after every non-null-listener outcome, success or failure, so the
                        // captcha is released once the login result is known.
                        CaptchaManager.getInstance().finishCaptcha("loginByPwd");
                    }

                    @Override
                    public void onError(Exception error) {
                        if (loginListener != null) {
                            loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
                        }
                        CaptchaManager.getInstance().finishCaptcha("loginByPwd");
                    }
                });
            }

            @Override
            public void onFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_verCode_request_failed);
            }

            @Override
            public void onValidateFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_vercode_validate_failed);
            }
        });
    }

    /**
     * No captcha and no input check: pwd goes straight into setPasswordV4 with the current
     * syncCode and fp from UserCenterConfig.
     */
    public void modifyPassword(String pwd, final ModifyPasswordListener modifyPasswordListener) {
        // The empty third argument is passed as a constant; only pwd, syncCode and fp vary between
        // calls.
        UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().setPasswordV4(pwd, UserCenterConfig.syncCode, "", UserCenterConfig.fp);
        if (userCenterRequest == null) {
            return;
        }
        userCenterRequest.execute(new JsonCallback<CommonV4Response<ProcessDataV4Model>>() {
            @Override
            public void onResponse(CommonV4Response<ProcessDataV4Model> response) {
                super.onResponse(response);
                if (response == null || modifyPasswordListener == null) {
                    return;
                }
                // The caller's listener is told first, then the SDK-wide UserInfoChangedCallback,
                // if one is registered, gets onPasswordChanged.
                if (response.isSuccess()) {
                    modifyPasswordListener.onSuccess();
                    UserInfoChangedCallback userInfoChangedCallback = UserCenterSDK.getInstance().getUserInfoChangedCallback();
                    if (userInfoChangedCallback != null) {
                        userInfoChangedCallback.onPasswordChanged();
                    }
                } else {
                    // The server code is not forwarded; failures always report -1 with the server
                    // message.
                    modifyPasswordListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, response.message);
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                if (modifyPasswordListener != null) {
                    modifyPasswordListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
                }
            }
        });
    }

    /**
     * Sends a verification code to the currently bound phone, action "oldBind", after a captcha. A
     * null listener returns before the captcha is even shown.
     */
    public void checkOldPhoneV4SendCode(FragmentActivity activity, final CheckOldBindPhoneSendCodeListener checkOldBindPhoneSendCodeListener) {
        if (checkOldBindPhoneSendCodeListener == null) {
            return;
        }
        CaptchaManager.getInstance().showCaptcha(activity, CaptchaParams.forTag("sendCodeByCheckOldPhone"), new CaptchaCallback() {
            @Override
            public void onCaptchaResult(String token, boolean isValidate) {
                String validateCode = CaptchaManager.getInstance().getCaptchaToken(isValidate);
                // Phone and bind token are passed empty because the server already knows the old
                // phone from syncCode and fp.
                UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().sendBindCodeForSdkV4(UserCenterConfig.syncCode, UserCenterConfig.fp, "oldBind", "", "", validateCode, token);
                if (userCenterRequest == null) {
                    return;
                }
                userCenterRequest.execute(new JsonCallback<CommonV4Response<Void>>() {
                    @Override
                    public void onResponse(CommonV4Response<Void> response) {
                        super.onResponse(response);
                        if (response == null) {
                            checkOldBindPhoneSendCodeListener.onFail(-1, "response is null");
                            return;
                        }
                        // Success uses code == 200; any other code is reported as -1 with the
                        // server message, and the captcha is finished either way.
                        if (response.code == 200) {
                            checkOldBindPhoneSendCodeListener.onSuccess();
                        } else {
                            checkOldBindPhoneSendCodeListener.onFail(-1, response.message);
                        }
                        CaptchaManager.getInstance().finishCaptcha("sendCodeByCheckOldPhone");
                    }

                    @Override
                    public void onError(Exception error) {
                        super.onError(error);
                        checkOldBindPhoneSendCodeListener.onFail(-1, error.getMessage());
                        CaptchaManager.getInstance().finishCaptcha("sendCodeByCheckOldPhone");
                    }
                });
            }

            @Override
            public void onFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_verCode_request_failed);
            }

            @Override
            public void onValidateFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_vercode_validate_failed);
            }
        });
    }

    /**
     * Verifies the code sent to the old phone; on success the listener receives
     * response.data.token, which identifies the passed check to later requests.
     */
    public void checkOldPhoneV4(String code, final CheckOldBindPhoneForSdkListener checkBindCodeForSdkListener) {
        if (checkBindCodeForSdkListener == null) {
            return;
        }
        // No captcha here: the SMS code itself is the proof, checked together with the current
        // syncCode and fp.
        UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().checkOldPhoneV4(UserCenterConfig.syncCode, UserCenterConfig.fp, code);
        if (userCenterRequest == null) {
            return;
        }
        userCenterRequest.execute(new JsonCallback<CommonV4Response<BindPhoneTicketModel>>() {
            @Override
            public void onResponse(CommonV4Response<BindPhoneTicketModel> response) {
                super.onResponse(response);
                if (response == null) {
                    checkBindCodeForSdkListener.onFail(-1, "response is null");
                    return;
                }
                if (response.code == 200) {
                    // response.data is dereferenced without a check, so a 200 response must carry
                    // a data object.
                    checkBindCodeForSdkListener.onSuccess(response.data.token);
                } else {
                    checkBindCodeForSdkListener.onFail(-1, response.message);
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                checkBindCodeForSdkListener.onFail(-1, error.getMessage());
            }
        });
    }

    /**
     * Opens the SDK's own bind-phone screen instead of calling the API methods below.
     */
    public void toBindPhonePage(Activity activity) {
        UserCenterSDK.getInstance().toBindPhoneActivity(activity);
    }

    /**
     * bindType selects which send-code request is built once the captcha passes; the listener is
     * required, and a null listener returns before the captcha is shown.
     */
    public void toBindPhoneApiSendCode(FragmentActivity activity, final int bindType, final String phone, final String token, final BindPhoneSendCodeListener bindPhoneSendCodeListener) {
        if (bindPhoneSendCodeListener == null) {
            return;
        }
        CaptchaManager.getInstance().showCaptcha(activity, CaptchaParams.forTag("toBindPhoneApiSendCode"), new CaptchaCallback() {
            @Override
            public void onCaptchaResult(String captchaResultToken, boolean isValidate) {
                String validateCode = CaptchaManager.getInstance().getCaptchaToken(isValidate);
                UserCenterRequest userCenterRequest;
                // bindType 1 uses the phone-login send-code request with action "bind"; syncCode,
                // fp and token are not sent in that case.
                if (bindType == 1) {
                    userCenterRequest = UserCenter2345Manager.getInstance().sendCodeForPhoneLogin(phone, "bind", validateCode, captchaResultToken);
                } else {
                    // Any other bindType sends "newBind" with the token argument, tying the code
                    // for the new phone to the earlier old-phone check.
                    userCenterRequest = UserCenter2345Manager.getInstance().sendBindCodeForSdkV4(UserCenterConfig.syncCode, UserCenterConfig.fp, "newBind", phone, token, validateCode, captchaResultToken);
                }
                if (userCenterRequest == null) {
                    return;
                }
                userCenterRequest.execute(new JsonCallback<CommonV4Response<Void>>() {
                    @Override
                    public void onResponse(CommonV4Response<Void> response) {
                        super.onResponse(response);
                        if (response == null) {
                            bindPhoneSendCodeListener.onFail(-1, "response is null");
                            return;
                        }
                        if (response.code == 200) {
                            bindPhoneSendCodeListener.onSuccess();
                        } else {
                            bindPhoneSendCodeListener.onFail(-1, response.message);
                        }
                        CaptchaManager.getInstance().finishCaptcha("toBindPhoneApiSendCode");
                    }

                    @Override
                    public void onError(Exception error) {
                        super.onError(error);
                        bindPhoneSendCodeListener.onFail(-1, error.getMessage());
                        CaptchaManager.getInstance().finishCaptcha("toBindPhoneApiSendCode");
                    }
                });
            }

            @Override
            public void onFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_verCode_request_failed);
            }

            @Override
            public void onValidateFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_vercode_validate_failed);
            }
        });

    }

    /**
     * Empty phone or verCode returns without calling the listener. bindType chooses bindPhoneV4
     * for 1 and editPhoneV4 for anything else; only the edit path uses newPhoneCode.
     */
    public void toBindPhoneApi(String phone, String verCode, int bindType, String newPhoneCode, final BindPhoneListener bindPhoneListener) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verCode)) {
            return;
        }
        String syncCode = UserCenterConfig.syncCode;
        String fp = UserCenterConfig.fp;
        // Both branches share bindOrEditPhone, so success and failure reporting is identical for
        // binding and editing.
        if (bindType == 1) {
            UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().bindPhoneV4(phone, verCode, syncCode, "", fp);
            bindOrEditPhone(userCenterRequest, phone, bindPhoneListener);
        } else {
            UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().editPhoneV4(phone, verCode, syncCode, fp, newPhoneCode);
            bindOrEditPhone(userCenterRequest, phone, bindPhoneListener);
        }
    }

    /**
     * Executes the bind or edit request built by toBindPhoneApi. A null request returns silently,
     * and the listener is used without a null check, so callers must pass one.
     */
    private void bindOrEditPhone(UserCenterRequest userCenterRequest, final String phone, final BindPhoneListener bindPhoneListener) {
        if (userCenterRequest == null) {
            return;
        }
        userCenterRequest.execute(new JsonCallback<CommonV4Response<ProcessDataV4Model>>() {
            @Override
            public void onResponse(CommonV4Response<ProcessDataV4Model> response) {
                super.onResponse(response);
                if (response == null) {
                    bindPhoneListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, "response is null");
                    return;
                }
                // The SDK-wide onPhoneChanged fires before the caller's onSuccess, both with the
                // phone passed in, not a value read from the response.
                if (response.isSuccess()) {
                    UserInfoChangedCallback userInfoChangedCallback = UserCenterSDK.getInstance().getUserInfoChangedCallback();
                    if (userInfoChangedCallback != null) {
                        userInfoChangedCallback.onPhoneChanged(phone);
                    }
                    bindPhoneListener.onSuccess(phone);
                } else {
                    bindPhoneListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, response.message);
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                bindPhoneListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
            }
        });
    }

    /**
     * Opens the SDK's avatar screen with an empty second argument.
     */
    public void toModifyAviatorPage(Activity activity) {
        UserCenterSDK.getInstance().toChangeAvatar(activity, "");
    }

    /**
     * uri goes unchanged into uploadAvatorV4. An empty syncCode means no logged-in session, so the
     * upload is refused before any request is built.
     */
    public void toModifyAviatorApi(String uri, final UploadAviatorListener uploadAviatorListener) {
        String syncCode = UserCenterConfig.syncCode;
        // The listener is called here before the null check further down, so it must be non-null
        // for this early failure path.
        if (TextUtils.isEmpty(syncCode)) {
            uploadAviatorListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, "syncCode is null");
            return;
        }
        UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().uploadAvatorV4(uri, UserCenterConfig.syncCode, UserCenterConfig.fp);
        if (userCenterRequest == null) {
            uploadAviatorListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, "request is null");
            return;
        }
        UcLog.d("toModifyAviatorApi syncCode:" + syncCode);
        userCenterRequest.execute(new JsonCallback<CommonV4Response<CommonEntity>>() {
            @Override
            public void onResponse(CommonV4Response<CommonEntity> response) {
                super.onResponse(response);
                if (uploadAviatorListener == null) {
                    return;
                }
                if (response == null) {
                    uploadAviatorListener.onFail(-1, "toModifyAviatorApi response is null");
                    return;
                }
                if (response.isSuccess()) {
                    // The new avatar URL comes from response.data, which must be present on
                    // success.
                    String avatarUrl = response.data.avatarUrl;
                    // Caches the URL in shared preferences under "avatar_url_cache_v4" before any
                    // callback, so readers of that key see the new avatar as soon as listeners
                    // run.
                    DataUtil.setStringToSharedPre(UserCenterSDK.getInstance().getContext(), "avatar_url_cache_v4", avatarUrl);
                    UserInfoChangedCallback userInfoChangedCallback = UserCenterSDK.getInstance().getUserInfoChangedCallback();
                    if (userInfoChangedCallback != null) {
                        userInfoChangedCallback.onAvatarChanged();
                    }
                    // An empty server message is replaced with a fixed success text, so onSuccess
                    // always gets a non-empty message.
                    String message = !TextUtils.isEmpty(response.message) ? response.message : "上传头像成功";
                    uploadAviatorListener.onSuccess(avatarUrl, message);
                } else {
                    // Failures carry -1 as the code, with the real server code folded into the
                    // message, e.g. "toModifyAviatorApi response:500,msg".
                    uploadAviatorListener.onFail(-1, "toModifyAviatorApi response:" + response.code + "," + response.message);
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                if (uploadAviatorListener != null) {
                    uploadAviatorListener.onFail(-1, error.getMessage());
                }
            }
        });
    }

    /**
     * Opens the SDK's nickname screen; no result is reported back through this class.
     */
    public void toModifyNicknamePage() {
        UserCenterSDK.getInstance().toModifyNicknameActivity();
    }

    /**
     * An empty nickname fails at once; the listener is used before its own null check, so it must
     * be non-null for this path.
     */
    public void toModifyNicknameApi(String nickName, final ChangePickNameListener changePickNameListener) {
        if (TextUtils.isEmpty(nickName)) {
            changePickNameListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, "nickName is null");
            return;
        }
        // Offline shows a toast only, with no listener callback.
        if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
            DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), "请检查网络链接");
            return;
        }
        UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().submitNicknameV4(nickName, UserCenterConfig.syncCode, UserCenterConfig.fp, "", "");
        if (userCenterRequest == null) {
            return;
        }
        // A null listener skips sending the request entirely, so the nickname is not changed when
        // nobody listens.
        if (changePickNameListener == null) {
            return;
        }
        userCenterRequest.execute(new JsonCallback<CommonV4Response<AvatarModel>>() {
            @Override
            public void onResponse(CommonV4Response<AvatarModel> response) {
                super.onResponse(response);
                if (response == null) {
                    changePickNameListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, "response is null");
                    return;
                }
                if (response.isSuccess()) {
                    UserInfoChangedCallback userInfoChangedCallback = UserCenterSDK.getInstance().getUserInfoChangedCallback();
                    if (userInfoChangedCallback != null) {
                        userInfoChangedCallback.onNicknameChanged(nickName);
                    }
                    changePickNameListener.onSuccess(nickName);
                } else {
                    changePickNameListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, response.message);
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                changePickNameListener.onFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
            }
        });
    }

    /**
     * Fetches fresh user info and tells the listener whether to offer binding or changing.
     * checkFlag 1 looks at email and 2 at phone; any other value gets no callback on success.
     */
    public void checkBindOrModify(final int checkFlag, final CheckBindOrModifyListener checkBindOrModifyListener) {
        if (checkBindOrModifyListener == null) {
            return;
        }
        UserCenterSDK.getInstance().requestUserInfoV4(new UserInfoRequestCallBack() {
            @Override
            public void onSuccess(User data) {
                // A null user counts as not bound, so for checkFlag 1 the listener gets
                // onBindEmail instead of a failure.
                if (checkFlag == 1) {
                    if (data != null && data.isBindEmail()) {
                        checkBindOrModifyListener.onChangeEmail(data.getEmail());
                    } else {
                        checkBindOrModifyListener.onBindEmail();
                    }
                } else if (checkFlag == 2) {
                    if (data != null && data.isBindPhone()) {
                        checkBindOrModifyListener.onChangePhone(data.getPhone());
                    } else {
                        checkBindOrModifyListener.onBindPhone();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                checkBindOrModifyListener.onFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Passes straight through to UserCenterSDK; getUseInfo also uses it to load the user after a
     * login.
     */
    public void requestUserInfoV4(UserInfoRequestCallBack userInfoRequestCallBack) {
        UserCenterSDK.getInstance().requestUserInfoV4(userInfoRequestCallBack);
    }

    /**
     * Shows a captcha and then delegates to requestLogOffSendCode with this method's tag, so that
     * method can release the same captcha.
     */
    public void sendLogOffCodeForSdk(FragmentActivity activity, final SmsCaptchaListener smsCaptchaListener) {
        CaptchaManager.getInstance().showCaptcha(activity, CaptchaParams.forTag("sendLogOffCodeForSdk"), new CaptchaCallback() {
            @Override
            public void onCaptchaResult(String token, boolean isValidate) {
                String validateCode = CaptchaManager.getInstance().getCaptchaToken(isValidate);
                // The tag is passed along so requestLogOffSendCode can finish the right captcha
                // when the send completes.
                requestLogOffSendCode("sendLogOffCodeForSdk", validateCode, token, smsCaptchaListener);
            }

            @Override
            public void onFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_verCode_request_failed);
            }

            @Override
            public void onValidateFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_vercode_validate_failed);
            }
        });
    }

    /**
     * Sends the account-cancellation SMS code for the logged-in account. It relies on
     * UserCenterConfig.ticket; tag is only used to finish the captcha afterwards.
     */
    private void requestLogOffSendCode(String tag, String captchaToken, String token, final SmsCaptchaListener smsCaptchaListener) {
        String ticket = UserCenterConfig.ticket;
        // With no ticket only a toast asks the user to log in; the listener is not called and the
        // captcha is left open.
        if (TextUtils.isEmpty(ticket)) {
            ToastUtils.showLongToast("请先登录");
            return;
        }
        UserCenterRequest sendCodeRequest = UserCenter2345Manager.getInstance().sendLogoOffCodeForSdkV4(ticket, captchaToken, token);
        if (sendCodeRequest == null) {
            return;
        }
        sendCodeRequest.execute(new JsonCallback<CommonV4Response<Void>>() {
            @Override
            public void onResponse(CommonV4Response<Void> response) {
                super.onResponse(response);
                if (response == null) {
                    return;
                }
                // Success and failure each show their own toast in addition to the listener call,
                // so callers should not show a second one.
                if (response.code == 200) {
                    DialogUtils.showLongToast(UserCenterSDK.getInstance().getContext(), R.string.uc_verCode_request_success);
                    if (smsCaptchaListener != null) {
                        smsCaptchaListener.onSendCodeSuccess();
                    }
                } else {
                    DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_verCode_request_failed);
                    if (smsCaptchaListener != null) {
                        smsCaptchaListener.onSendFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, "获取验证码失败");
                    }
                }
                // Finishes the captcha after either toast; a null response returns earlier without
                // doing so.
                CaptchaManager.getInstance().finishCaptcha(tag);
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                CaptchaManager.getInstance().finishCaptcha(tag);
                if (smsCaptchaListener != null) {
                    smsCaptchaListener.onSendFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
                }
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_verCode_request_failed);
            }
        });

    }

    /**
     * The phone counterpart of cancelAccountByPwd: an empty verifyCode only logs, otherwise a
     * captcha precedes a cancel request with way "phone".
     */
    public void cancelAccountByPhone(FragmentActivity activity, String logoffType, String verifyCode, final CancelAccountListener cancelAccountListener) {
        if (TextUtils.isEmpty(verifyCode)) {
            UcLog.e("verifyCode is null");
            return;
        }
        CaptchaManager.getInstance().showCaptcha(activity, CaptchaParams.forTag("cancelAccountByPhone"), new CaptchaCallback() {
            @Override
            public void onCaptchaResult(String token, boolean isValidate) {
                String validateCode = CaptchaManager.getInstance().getCaptchaToken(isValidate);
                // Ticket and logoffType are combined with the SMS code from sendLogOffCodeForSdk
                // and the captcha values.
                UserCenterRequest cancelAccountPhoneRequest = UserCenter2345Manager.getInstance().cancelAccountPhoneV4(UserCenterConfig.ticket, logoffType, "phone", verifyCode, validateCode, token);
                if (cancelAccountPhoneRequest == null) {
                    return;
                }
                cancelAccountPhoneRequest.execute(new JsonCallback<CommonV4Response<Void>>() {
                    @Override
                    public void onResponse(CommonV4Response<Void> response) {
                        super.onResponse(response);
                        if (response == null || cancelAccountListener == null) {
                            UcLog.e("response/cancelAccountListener is null");
                            return;
                        }
                        if (response.code == 200) {
                            if (UserCenterSDK.getInstance().getAccountCallBack() != null) {
                                UserCenterSDK.getInstance().getAccountCallBack().onAccountCancel();
                            }
                            cancelAccountListener.cancelAccountSuccess();
                        } else {
                            cancelAccountListener.onCancelAccountFailed(response.code, response.message);
                        }
                        CaptchaManager.getInstance().finishCaptcha("cancelAccountByPhone");
                    }

                    @Override
                    public void onError(Exception error) {
                        super.onError(error);
                        UcLog.e("cancelAccountByPhone:" + error.getMessage());
                        CaptchaManager.getInstance().finishCaptcha("cancelAccountByPhone");
                        if (cancelAccountListener != null) {
                            cancelAccountListener.onCancelAccountFailed(-1, error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_verCode_request_failed);
            }

            @Override
            public void onValidateFailed() {
                DialogUtils.showToast(UserCenterSDK.getInstance().getContext(), R.string.uc_vercode_validate_failed);
            }
        });
    }

    /**
     * Cancels with way "noway" and no credential or captcha. The outcome handling matches the
     * captcha-protected variants except that no captcha needs finishing.
     */
    public void cancelAccountByNoway(String logoffType, final CancelAccountListener cancelAccountListener) {
        // The three trailing arguments are sent empty because this way needs no code and no
        // captcha.
        UserCenterRequest cancelAccountRequest = UserCenter2345Manager.getInstance().cancelAccountNowayV4(UserCenterConfig.ticket, logoffType, "noway", "", "", "");
        if (cancelAccountRequest == null) {
            return;
        }
        cancelAccountRequest.execute(new JsonCallback<CommonV4Response<Void>>() {
            @Override
            public void onResponse(CommonV4Response<Void> response) {
                super.onResponse(response);
                if (response == null || cancelAccountListener == null) {
                    UcLog.e("response/cancelAccountListener is null");
                    return;
                }
                if (response.code == 200) {
                    if (UserCenterSDK.getInstance().getAccountCallBack() != null) {
                        UserCenterSDK.getInstance().getAccountCallBack().onAccountCancel();
                    }
                    cancelAccountListener.cancelAccountSuccess();
                } else {
                    cancelAccountListener.onCancelAccountFailed(response.code, response.message);
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                UcLog.e("cancelAccountByNoway:" + error.getMessage());
                if (cancelAccountListener != null) {
                    cancelAccountListener.onCancelAccountFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server which cancellation way applies to this account and logoffType, and routes
     * the answer to one of three listener methods.
     */
    public void logoffGuide(final String logoffType, final CancelAccountGuideListener cancelAccountListener) {
        String ticket = UserCenterConfig.ticket;
        UserCenterRequest cancelAccountGuideRequest = UserCenter2345Manager.getInstance().logoffGuide(logoffType, ticket);
        if (cancelAccountGuideRequest == null) {
            return;
        }
        cancelAccountGuideRequest.execute(new JsonCallback<CommonV4Response<LoginGuideModel>>() {
            @Override
            public void onResponse(CommonV4Response<LoginGuideModel> response) {
                super.onResponse(response);
                if (cancelAccountListener != null) {
                    // Empty data produces no callback, even though the request succeeded.
                    if (response.data != null) {
                        // For "pwd" and "phone" the requested logoffType is written into the
                        // model, so the listener can pass it on to cancelAccountByPwd or
                        // cancelAccountByPhone.
                        if ("pwd".equals(response.data.logoffWay)) {
                            response.data.logoffType = logoffType;
                            cancelAccountListener.pwdCancelAccount(response.data);
                        } else if ("phone".equals(response.data.logoffWay)) {
                            response.data.logoffType = logoffType;
                            cancelAccountListener.phoneCancelAccount(response.data);
                        } else if ("noway".equals(response.data.logoffWay)) {
                            cancelAccountListener.otherCancelAccount(response.data);
                        }
                    }
                }
            }

            // Server-side failures arrive through this override with the response code and an
            // empty message; onError uses -1 and the exception message.
            @Override
            public void onResultFailed(CommonV4Response<LoginGuideModel> dataEntity) {
                super.onResultFailed(dataEntity);
                if (cancelAccountListener != null) {
                    cancelAccountListener.onResultFailed(dataEntity.code, "");
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                if (cancelAccountListener != null) {
                    cancelAccountListener.onResultFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
                }
            }
        });

    }

    /**
     * Restores a session from the four values that updateAccountV4 stored earlier. The callback is
     * registered before autoLogin runs so its result has somewhere to go.
     */
    public void autoLogin(Context context, final AutoLoginListener autoLoginListener) {
        // Registration replaces any earlier auto-login callback on the SDK instance, so only the
        // listener from the latest autoLogin call is notified.
        UserCenterSDK.getInstance().setAutoLoginCallback(new AutoLoginCallback() {
            @Override
            public void autoLoginResultSuccess(int source, String cookie, String syncCode, String fp, String ticket, User user) {
                UcLog.d("自动登录成功回调结果： " + source);
                // The restored values are persisted again before the caller's listener runs, so
                // the listener already sees updated preferences.
                updateAccountV4(context, fp, syncCode, ticket, cookie);
                if (autoLoginListener != null) {
                    autoLoginListener.autoLoginResultSuccess(source, cookie, syncCode, fp, ticket, user);
                }
            }

            @Override
            public void autoLoginFailResult(int error, String errorMsg) {
                UcLog.d("自动登录失败回调结果： " + error);
                if (autoLoginListener != null) {
                    autoLoginListener.autoLoginFailResult(error, errorMsg);
                }
            }
        });
        // The preference keys "Cookie", "syncCodeV4", "fpV4" and "ticketV4" must match the ones
        // updateAccountV4 writes.
        String cookieV4 = DataUtil.getSharePreData(context, "Cookie");
        String syncCodeV4 = DataUtil.getSharePreData(context, "syncCodeV4");
        String fpV4 = DataUtil.getSharePreData(context, "fpV4");
        String ticketV4 = DataUtil.getSharePreData(context, "ticketV4");
        // UserCenterSDK decides whether the stored values are usable; success or failure comes
        // back through the callback set above.
        UserCenterSDK.getInstance().autoLogin(context, cookieV4, syncCodeV4, fpV4, ticketV4);
    }

    /**
     * Single entry point for every successful login response; the per-method loginType travels
     * with it into getUseInfo.
     */
    private void dealProcessDataEvent(LoginModelV4 loginData, int loginType, LoginListener loginListener) {
        getUseInfo(loginData, loginType, loginListener);
    }

    /**
     * Completes a login: syncCode and fp from the login response are exchanged for a ticket, the
     * user info is loaded, and only then is the caller told of success and the session stored.
     */
    private void getUseInfo(LoginModelV4 processDataModel, final int loginType, final LoginListener loginListener) {
        final String syncCode = processDataModel.syncCode;
        final String fp = processDataModel.fp;
        // The previous UserCenterConfig.ticket is sent along, so the server can relate the new
        // login to it.
        UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().getTicket(syncCode, fp, UserCenterConfig.ticket);
        if (userCenterRequest == null) {
            loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "request is null");
            return;
        }
        userCenterRequest.execute(new JsonCallback<CommonV4Response<TicketModelV4>>() {
            @Override
            public void onResponse(CommonV4Response<TicketModelV4> response) {
                super.onResponse(response);
                if (response != null) {
                    // A 200 with a non-null listener proceeds; a non-200 reports the server code.
                    // A 200 with a null listener falls into the else branch, whose null check then
                    // makes it a no-op.
                    if (response.code == 200 && loginListener != null) {
                        final String tokenStatus = response.data.tokenStatus;
                        String ticketStatus = response.data.ticketStatus;
                        // handleTicket judges the token and ticket statuses; when it returns false
                        // the user only sees a re-login toast and the listener is never called.
                        if (!UserCenterSDK.getInstance().handleTicket(tokenStatus, ticketStatus, response.data.ticket)) {
                            ToastUtils.showShortToast("身份验证失效，请重新登录！");
                            return;
                        }
                        // The cookie comes from the response field i; if that is empty, the cookie
                        // already in UserCenterConfig is used instead.
                        String cookie = response.data.i;
                        if (TextUtils.isEmpty(cookie)) {
                            cookie = UserCenterConfig.cookie;
                        }
                        // The encoded cookie is what both the listener and updateAccountV4
                        // receive, so stored and reported cookies are the same string.
                        final String cookieV = CookieEncoder.encode(cookie);
                        // User info is loaded after handleTicket, so the request already runs with
                        // the ticket state handleTicket left behind.
                        requestUserInfoV4(new UserInfoRequestCallBack() {
                            @Override
                            public void onSuccess(User user) {
                                // Both branches read UserCenterConfig.ticket at this moment and
                                // call the listener before updateAccountV4, so listeners observe
                                // success before the new values are persisted.
                                if (loginType == 5 || loginType == 4) {
                                    UcLog.d("qq/微信登录");
                                    loginListener.onLoginSuccess(cookieV, fp, syncCode, UserCenterConfig.ticket, user, loginType);
                                    updateAccountV4(UserCenterSDK.getInstance().getContext(), fp, syncCode, UserCenterConfig.ticket, cookieV);
                                } else {
                                    String ticket = UserCenterConfig.ticket;
                                    loginListener.onLoginSuccess(cookieV, fp, syncCode, ticket, user, loginType);
                                    updateAccountV4(UserCenterSDK.getInstance().getContext(), fp, syncCode, ticket, cookieV);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                // Both branches report the user-info failure unchanged; the
                                // loginType split only affects logging.
                                if (loginType == 5 || loginType == 4) {
                                    UcLog.d("qq/微信登录");
                                    loginListener.onLoginFailed(errorCode, errorMsg);
                                } else {
                                    loginListener.onLoginFailed(errorCode, errorMsg);
                                }
                            }
                        });
                    } else {
                        if (loginListener != null) {
                            loginListener.onLoginFailed(response.code, response.message);
                        }
                    }
                } else {
                    loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, "response is null");
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                // For loginType 4 and 5 the error is only logged and the listener is not called;
                // other types receive -1 with the exception message.
                UcLog.i("login getUserInfo onError----> " + (error == null ? "" : error.getMessage()));
                if (loginType == 5 || loginType == 4) {//跳转中转页的不回调
                    UcLog.e("qq/微信登录");
                } else {
                    if (loginListener != null) {
                        loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Thin pass-through that stores the session values through UserCenterSDK; used after every
     * completed login and after auto-login.
     */
    public void updateAccountV4(final Context context, final String fp, final String syncCode, final String ticket, final String cookie) {
        UserCenterSDK.getInstance().updateAccountV4(context, fp, syncCode, ticket, cookie);
    }

    /**
     * Without an SDK context the method returns and the listener is never called; otherwise
     * environment checking is left to AliPhoneLoginAuthManager.
     */
    public void checkAliQuickLogin(AliCheckLoginListener aliCheckLoginListener) {
        Context context = UserCenterSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
        UcLog.d("checkAliQuickLogin start");
        AliPhoneLoginAuthManager.get().checkAliLoginEnv(context, aliCheckLoginListener);
    }

    /**
     * One-tap phone login: AliPhoneLoginAuthManager yields a JSON result whose accessToken is
     * exchanged through loginFastVerifyV4, and a successful answer continues in
     * dealProcessDataEvent with loginType 6.
     */
    public void loginByAliQuick(final LoginListener loginListener) {
        Context context = UserCenterSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
        UcLog.d("loginByAliQuick start");
        AliPhoneLoginAuthManager.get().loginByAliQuick(context, new AliLoginListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // A malformed JSON string lands in the catch below and fails the listener with
                    // -1 and the parser message.
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing or empty accessToken ends the flow without any listener callback.
                    if (jsonObject.has("accessToken")) {
                        String token = jsonObject.getString("accessToken");
                        if (!StringUtils.isEmpty(token)) {
                            UserCenterRequest userCenterRequest = UserCenter2345Manager.getInstance().loginFastVerifyV4(token);
                            if (userCenterRequest != null) {
                                UcLog.d("loginByAliQuick request");
                                userCenterRequest.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                                    @Override
                                    public void onResponse(CommonV4Response<LoginModelV4> response) {
                                        super.onResponse(response);
                                        if (response == null) {
                                            if (loginListener != null) {
                                                // A null response is reported as 405 with a fixed
                                                // retry message, the same code used for onError.
                                                loginListener.onLoginFailed(405, "网络请求响应异常，请稍后重试!");
                                            }
                                            return;
                                        }
                                        if (response.isSuccess()) {
                                            // A success with no data stops here without calling
                                            // the listener.
                                            if (response.data != null) {
                                                dealProcessDataEvent(response.data, 6, loginListener);
                                            }
                                        } else {
                                            if (loginListener != null) {
                                                loginListener.onLoginFailed(response.code, response.message);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Exception error) {
                                        UcLog.i("fast verify onError----> " + (error == null ? "" : error.getMessage()));
                                        if (loginListener != null) {
                                            loginListener.onLoginFailed(405, "网络请求响应异常，请稍后重试!");
                                        }
                                    }
                                });
                            } else {
                                // A null request is reported as 404, so callers can tell it apart
                                // from the 405 network failures above.
                                if (loginListener != null) {
                                    loginListener.onLoginFailed(404, "网络请求异常，请稍后重试!");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (loginListener != null) {
                        loginListener.onLoginFailed(DEFAULT_ERROR_CODE_LOGIN_FAILED, e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (loginListener != null) {
                    loginListener.onLoginFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Runs the initialization on AsyncExecutor instead of the calling thread. Nothing reports
     * completion, so checkAliQuickLogin may run before it has finished.
     */
    public void initAliLogin() {
        AsyncExecutor.execute(() -> initAliPhoneLoginAuth());
    }

    /**
     * Static because it needs no instance state; a null context skips initialization silently.
     */
    private static void initAliPhoneLoginAuth() {
        Context context = UserCenterSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
        AliPhoneLoginAuthManager.get().init(context);
    }

    /**
     * The host activity must call this from onActivityResult while an interactive loginByQQ is
     * pending; when no QQ login has been started the call does nothing.
     */
    public void handleQQActivityResult(int requestCode, int resultCode, Intent data) {
        if (qQLoginInterface != null) {
            qQLoginInterface.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Releases the launcher's callback and drops the reference, so later activity results are
     * ignored until loginByQQ runs again.
     */
    public void removeQQCallBack() {
        if (qQLoginInterface != null) {
            qQLoginInterface.removeCallBack();
            qQLoginInterface = null;
        }
    }

    /**
     * Sends the SMS code used by loginByPhone after a captcha. An empty number fails the listener
     * with -1 before the captcha is shown.
     */
    public void sendCodeForPhoneLogin(FragmentActivity activity, String phoneNumber, SmsCaptchaListener smsCaptchaListener) {
        if (TextUtils.isEmpty(phoneNumber)) {
            if (smsCaptchaListener != null) {
                smsCaptchaListener.onSendFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, "sendCodeForPhoneLogin phoneNumber is null");
            }
            return;
        }
        CaptchaManager.getInstance().showCaptcha(activity, CaptchaParams.forTag("sendCodeForPhoneLogin"), new CaptchaCallback() {
            @Override
            public void onCaptchaResult(String token, boolean isValidate) {
                String captchaToken = CaptchaManager.getInstance().getCaptchaToken(isValidate);
                // The dialog is looked up before the request is sent, so the response handler can
                // dismiss exactly this dialog.
                CaptchaDialog captchaDialog = CaptchaManager.getInstance().getCaptchaDialog("sendCodeForPhoneLogin");
                String action;
                // The action sent to the server is "tourist" when tourist mode supports the
                // "phone" login type, otherwise "quick".
                if (TouristDataUtil.isSupportTouristLoginType("phone")) {
                    action = "tourist";
                } else {
                    action = "quick";
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    if (smsCaptchaListener != null) {
                        smsCaptchaListener.onSendFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, "sendCodeForPhoneLogin phoneNumber is null");
                    }
                    UcLog.e("sendCodeForPhoneLogin phoneNumber is null");
                    return;
                }
                // Both the validate code from getCaptchaToken and the raw captcha token go with
                // the request.
                UserCenterRequest request = UserCenter2345Manager.getInstance().sendCodeForPhoneLogin(phoneNumber, action, captchaToken, token);
                if (request == null) {
                    UcLog.d("sendCodeForPhoneLogin request is null");
                    return;
                }
                UcLog.d("sendCodeForPhoneLogin act:" + action);
                request.execute(new JsonCallback<CommonV4Response<Void>>() {
                    @Override
                    public void onResponse(CommonV4Response<Void> response) {
                        super.onResponse(response);
                        if (smsCaptchaListener != null) {
                            if (response == null) {
                                UcLog.d("sendCodeForPhoneLogin response is null");
                                smsCaptchaListener.onSendFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, "response is null");
                                return;
                            } else {
                                if (response.code == 200) {
                                    UcLog.d("sendCodeForPhoneLogin onSendCodeSuccess");
                                    smsCaptchaListener.onSendCodeSuccess();
                                } else {
                                    UcLog.e("sendCodeForPhoneLogin onSendCodeSuccess code:" + response.code + ",message:" + response.message);
                                    smsCaptchaListener.onSendFail(response.code, response.message);
                                }
                            }
                        }
                        // On a response the captcha dialog is dismissed directly, whether or not a
                        // listener was given; the error path instead goes through finishCaptcha.
                        if (captchaDialog != null) {
                            captchaDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        super.onError(error);
                        // The captcha is finished before the listener learns of the error.
                        CaptchaManager.getInstance().finishCaptcha("sendCodeForPhoneLogin");
                        if (smsCaptchaListener != null) {
                            UcLog.e("sendCodeForPhoneLogin " + error.getMessage());
                            smsCaptchaListener.onSendFail(DEFAULT_ERROR_CODE_LOGIN_FAILED, error.getMessage());
                        }
                    }
                });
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

    /**
     * The send-code request for phone login without a captcha, for callers that send it themselves
     * (execute() blocks, so call it off the main thread).
     */
    public UserCenterRequest getCodeForPhoneWithCall(String phoneNumber) {
        // Sends action "quick" with empty captcha arguments, so no tourist action is chosen here
        // even when tourist mode is on.
        return UserCenter2345Manager.getInstance().sendCodeForPhoneLogin(phoneNumber, "quick", "", "");
    }

    /**
     * Holder class: its static field is created when get() first touches Inner, which gives lazy
     * creation of the single instance.
     */
    static class Inner {
        /**
         * The constructor is not private, so code in this package can still create further
         * instances alongside this one.
         */
        private static UserCenterSDKApi userCenterSDKApi = new UserCenterSDKApi();
    }

}
