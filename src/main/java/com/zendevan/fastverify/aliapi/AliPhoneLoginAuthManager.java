/*
 * Offers a process-wide singleton that wraps PhoneNumberAuthHelper behind two callback-driven
 * calls: checkAliLoginEnv fetches the masked phone number with its protocol details, and
 * loginByAliQuick requests a login token and returns it as a JSON string. The helper is built
 * once, either up front by init or lazily by whichever of these calls runs first, and is then
 * shared by both. Unlike AliAuthImpl, each call takes its own listener instead of a stored one,
 * shows no loading dialog and sends no statistics. Every failure it reports carries the same code
 * -1, with a message that tells the causes apart.
 */
package com.zendevan.fastverify.aliapi;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.util.JsonUtils;
import com.zendevan.library1.util.UcLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 管理阿里一键登录
 */
public class AliPhoneLoginAuthManager {

    private static final String TAG = "PhoneNumberAuthManager";

    /**
     * Token result code that loginByAliQuick treats as success; any other code, even one delivered
     * to onTokenSuccess, is reported as a failure.
     */
    private static final String CODE_TOKEN_SUCCESS = "600000";

    private WeakReference<Dialog> mLoadingDialogRef = null;

    /**
     * volatile so the double-checked locking in get publishes a fully constructed instance to
     * other threads.
     */
    private static volatile  AliPhoneLoginAuthManager sInstance;

    /**
     * Shared by both public calls; null until createAuthHelper succeeds, and creation is retried
     * on each call while it stays null.
     */
    private PhoneNumberAuthHelper mHelper;

    private static final int FETCH_PHONE_TIME_OUT_MILLS = 3000;

    private static final int LOGIN_TIME_OUT_MILLS = 10000;

    /**
     * The single failure code passed to every onFail, so listeners must rely on the message to
     * learn the cause.
     */
    private static final int CODE_CHECK_ENV_UNAVAILABLE = -1;

    private static final String MSG_CHECK_ENV_UNAVAILABLE = "环境检查失败";

    private AliPhoneLoginAuthManager() {
    }

    /**
     * The unsynchronized test skips the lock once the instance exists, and the second test inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static AliPhoneLoginAuthManager get() {
        if (sInstance == null) {
            synchronized(AliPhoneLoginAuthManager.class) {
                if (sInstance == null) {
                    sInstance = new AliPhoneLoginAuthManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Produces {"accessToken":"abc"} for token "abc"; a null TokenRet gives "" and a null token
     * gives "{}", since JSONObject.put with a null value adds no key.
     */
    private String buildAliTokenString(TokenRet tokenRet) {
        if (tokenRet == null) return "";
        JSONObject object = new JSONObject();
        try {
            final String token = tokenRet.getToken();
            object.put("accessToken", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Catches Throwable so SDK setup errors never reach the caller; if setAuthSDKInfo throws after
     * getInstance succeeded, mHelper stays assigned without the secret applied.
     */
    private void createAuthHelper(Context context) {
        try {
            if (context == null) return;
            UcLog.d("createAuthHelper");
            mHelper = PhoneNumberAuthHelper.getInstance(context);
            mHelper.setAuthSDKInfo(UserCenterConfig.sAliPhoneAuthSecret);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional early setup; both public calls create the helper themselves if this was not called.
     */
    public void init(Context context) {
        createAuthHelper(context);
    }

    /**
     * 校验登录环境
     */
    public void checkAliLoginEnv(Context context, final AliCheckLoginListener checkLoginListener) {
        // A null context returns without calling the listener, so the caller gets no callback at
        // all in that case.
        if (context == null) return;
        if (mHelper == null) {
            createAuthHelper(context);
        }

        if (mHelper != null) {
            // Uses a 3000 ms timeout; on success the listener receives the number, protocol name,
            // vendor and protocol URL, in that order.
            mHelper.getLoginMaskPhone(FETCH_PHONE_TIME_OUT_MILLS, new OnLoginPhoneListener() {
                @Override
                public void onGetLoginPhone(LoginPhoneInfo loginPhoneInfo) {
                    UcLog.i("onGetLoginPhone, result = " + (loginPhoneInfo == null ? "" : loginPhoneInfo.toString()));
                    if (loginPhoneInfo != null) {
                        if (checkLoginListener != null) {
                            checkLoginListener.onSuccess(loginPhoneInfo.getPhoneNumber(),
                                    loginPhoneInfo.getProtocolName(), loginPhoneInfo.getVendor(),
                                    loginPhoneInfo.getProtocolUrl());
                        }
                    }
                }

                @Override
                public void onGetFailed(String result) {
                    // The SDK's failure text is passed through unparsed as the message.
                    UcLog.i("onGetFailed, result = " + result);
                    if (checkLoginListener != null) {
                        checkLoginListener.onFail(CODE_CHECK_ENV_UNAVAILABLE, result);
                    }
                }
            });
        } else {
            // Reached only when the helper could not be created.
            UcLog.i("checkEnvAvailable FAILED");
            if (checkLoginListener != null) {
                checkLoginListener.onFail(CODE_CHECK_ENV_UNAVAILABLE, "checkEnvAvailable FAILED");
            }
        }
    }

    /**
     * 阿里一键登录
     */
    public void loginByAliQuick(Context context, final AliLoginListener listener) {

        // The try covers exceptions thrown synchronously by helper creation or the SDK calls and
        // reports them through onFail with the exception's message; exceptions raised later inside
        // the callbacks are outside it.
        try {
            if (mHelper == null) {
                createAuthHelper(context);
            }
            if (mHelper != null) {
                // 检测当前环境是否支持认证
                boolean checkEnvAvailable = mHelper.checkEnvAvailable();
                if (checkEnvAvailable) {
                    // The token is requested with a 10000 ms timeout only after checkEnvAvailable
                    // returns true; otherwise the listener gets the fixed environment message.
                    mHelper.getLoginToken(LOGIN_TIME_OUT_MILLS, new TokenResultListener() {
                        @Override
                        public void onTokenSuccess(String result) {
                            UcLog.i("loginByAliQuick onTokenSuccess");

                            if (listener == null) return;
                            // Empty and unparsable payloads get the fixed messages "empty" and
                            // "Result parser error", while a parsed one with a non-success code
                            // passes the SDK's message on.
                            if (TextUtils.isEmpty(result)) {
                                listener.onFail(CODE_CHECK_ENV_UNAVAILABLE, "empty");
                                return;
                            }
                            TokenRet tokenRet = JsonUtils.toObj(result, TokenRet.class);
                            if (tokenRet == null) {
                                UcLog.i("loginByAliQuick Result parser error");
                                listener.onFail(CODE_CHECK_ENV_UNAVAILABLE, "Result parser error");
                                return;
                            }
                            if (TextUtils.equals(CODE_TOKEN_SUCCESS, tokenRet.getCode())) {
                                String aliToken = buildAliTokenString(tokenRet);
                                listener.onSuccess(aliToken);
                            } else {
                                UcLog.e("loginByAliQuick Result code error, code = " + tokenRet.getCode());
                                listener.onFail(CODE_CHECK_ENV_UNAVAILABLE, tokenRet.getMsg());
                            }
                        }

                        @Override
                        public void onTokenFailed(String result) {
                            // Failure payloads go through the same empty and parse checks; a
                            // parsed result always ends in onFail with its message, and its own
                            // code is replaced by -1.
                            UcLog.e("loginByAliQuick onTokenFailed, result = " + result);
                            if (listener == null) return;
                            if (TextUtils.isEmpty(result)) {
                                listener.onFail(CODE_CHECK_ENV_UNAVAILABLE, "empty");
                                return;
                            }
                            TokenRet tokenRet = JsonUtils.toObj(result, TokenRet.class);
                            if (tokenRet == null) {
                                UcLog.e("loginByAliQuick Result parser error");
                                listener.onFail(CODE_CHECK_ENV_UNAVAILABLE, "Result parser error");
                                return;
                            }
                            listener.onFail(CODE_CHECK_ENV_UNAVAILABLE, tokenRet.getMsg());
                        }
                    });
                } else {
                    UcLog.e("loginByAliQuick checkEnvAvailable FAILED");
                    if (listener != null) {
                        listener.onFail(CODE_CHECK_ENV_UNAVAILABLE, MSG_CHECK_ENV_UNAVAILABLE);
                    }
                }
            }
        } catch (Exception e) {
            UcLog.e("loginByAliQuick FAILED " + e.getMessage());
            if (listener != null) {
                listener.onFail(CODE_CHECK_ENV_UNAVAILABLE, e.getMessage());
            }
        }
    }

}
