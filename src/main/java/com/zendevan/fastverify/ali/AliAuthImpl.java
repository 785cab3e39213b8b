/*
 * Implements the AliAuthService contract on top of a lazily created PhoneNumberAuthHelper, turning
 * its asynchronous callbacks into calls on the one AliAuthListener stored by setListener.
 * fetchLoginPhone asks for a masked phone number and, when one arrives, opens
 * AliPhoneNumberAuthActivity with it. startTokenLogin checks the environment, requests a login
 * token and hands the listener a small JSON string holding that token. Both entry points share the
 * same helper, built on first use by whichever runs first, and both report through the listener,
 * so setListener should come before either call or the notifications are skipped. Loading dialogs
 * are shown and dismissed through the FastVerifyManager singleton.
 */
package com.zendevan.fastverify.ali;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zendevan.login.AliAuthListener;
import com.zendevan.login.AliAuthService;
import com.zendevan.login.FastVerifyManager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.util.JsonUtils;
import com.zendevan.library1.util.UcLog;

import org.json.JSONObject;

public class AliAuthImpl implements AliAuthService {
    /**
     * Receives every outcome of both flows; each callback checks it for null, so with no listener
     * set the results are only logged and counted.
     */
    private AliAuthListener mListener;
    /**
     * Built by createAuthHelper on first use; it stays null if getInstance throws or the context
     * is null.
     */
    private PhoneNumberAuthHelper mAuthHelper;

    @Override
    public void fetchLoginPhone(final Context context) {
        // A null context can neither build the helper nor start the activity, so the flow ends at
        // once with onEnterFailed.
        if (context == null) {
            if (mListener != null) {
                mListener.onEnterFailed();
            }
            return;
        }
        // Reuses a helper from an earlier call; only the first call, or one after a failed
        // creation, builds it.
        if (mAuthHelper == null) {
            createAuthHelper(context);
        }
        if (mAuthHelper != null) {
            // The loading dialog here depends on a global config flag, whereas startTokenLogin
            // always shows it.
            if(UserCenterConfig.isFastVerifyLoadingShow){
                FastVerifyManager.getInstance().showLoadingSafely();
            }
            // Asks for the masked phone with a 3000 ms timeout; the answer arrives through one of
            // the two callbacks below, and each of them dismisses the loading dialog.
            mAuthHelper.getLoginMaskPhone(FETCH_PHONE_TIME_OUT_MILLS, new OnLoginPhoneListener() {
                @Override
                public void onGetLoginPhone( LoginPhoneInfo loginPhoneInfo) {
                    UcLog.i("onGetLoginPhone, result = " + (loginPhoneInfo == null ? "" : loginPhoneInfo.toString()));
                    FastVerifyManager.getInstance().dismissLoadingDialog();
                    // Only a non-null phone info opens the auth page; the info object is handed to
                    // the activity, and onEnterSuccess follows the start call.
                    if(loginPhoneInfo != null){
                        UcLoginStatisticsUtils.sendLoginPageEvent("aliyqh", "","success");
                        AliPhoneNumberAuthActivity.start(context,loginPhoneInfo);
                        if (mListener != null) {
                            mListener.onEnterSuccess();
                        }
                    }else{
                        UcLoginStatisticsUtils.sendLoginPageEvent("aliyqh", "", "failed");
                    }
                }

                @Override
                public void onGetFailed( String result) {
                    UcLog.i("onGetFailed, result = " + result);
                    UcLoginStatisticsUtils.sendLoginPageEvent("aliyqh", "","failed");
                    UcLoginStatisticsUtils.sendLoginPageEvent("alilogin", "ali", "unavailable", "", "");
                    FastVerifyManager.getInstance().dismissLoadingDialog();
                    if (mListener != null) {
                        mListener.onEnterFailed();
                    }
                }
            });
        } else {
            // Reached when the helper could not be created, so no phone request was made.
            UcLog.i("checkEnvAvailable FAILED");
            if (mListener != null) {
                mListener.onEnterFailed();
            }
        }
    }

    @Override
    public void setListener(AliAuthListener listener) {
        mListener = listener;
    }

    @Override
    public void dismissAuthPage() {
        AliPhoneNumberAuthActivity.closeAuthPage();
    }

    @Override
    public void startTokenLogin(Context context) {
        // Unlike fetchLoginPhone, a null context on this path is reported as onUnknownError.
        if (context == null) {
            if (mListener != null) {
                mListener.onUnknownError();
            }
            return;
        }
        if (mAuthHelper == null) {
            createAuthHelper(context);
        }
        if (mAuthHelper != null) {
            // The token is requested only when the helper reports a usable environment; otherwise
            // the listener gets onFailed with code "-1" and a fixed message.
            if (mAuthHelper.checkEnvAvailable()) {
                FastVerifyManager.getInstance().showLoadingSafely();
                // Uses a 10000 ms timeout; the loading dialog shown just before is dismissed in
                // onTokenFailed.
                mAuthHelper.getLoginToken(LOGIN_TIME_OUT_MILLS, new TokenResultListener() {
                    @Override
                    public void onTokenSuccess(String result) {
                        UcLog.i("onTokenSuccess");
                        if (mListener == null) {
                            return;
                        }
                        // An empty payload, an unparsable one and a non-success code all map to
                        // onUnknownError, so on this path the listener never sees the SDK's own
                        // code.
                        if (TextUtils.isEmpty(result)) {
                            mListener.onUnknownError();
                            return;
                        }
                        TokenRet tokenRet = JsonUtils.toObj(result, TokenRet.class);
                        if (tokenRet == null) {
                            UcLog.i("Result parser error");
                            mListener.onUnknownError();
                            return;
                        }
                        // Only a code equal to "600000" counts as success; a payload with that
                        // code and token "abc" yields onSuccess with {"accessToken":"abc"}.
                        if (TextUtils.equals("600000", tokenRet.getCode())) {
                            String aliToken = buildTokenJson(tokenRet);
                            mListener.onSuccess(aliToken);
                        } else {
                            UcLog.i("Result code error, code = " + tokenRet.getCode());
                            mListener.onUnknownError();
                        }
                    }

                    @Override
                    public void onTokenFailed(String result) {
                        UcLoginStatisticsUtils.sendLoginPageEvent("alilogin", "ali", "unavailable", "", "");
                        FastVerifyManager.getInstance().dismissLoadingDialog();
                        UcLog.i("onTokenFailed, result = " + result);
                        if (mListener == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(result)) {
                            mListener.onUnknownError();
                            return;
                        }
                        TokenRet tokenRet = JsonUtils.toObj(result, TokenRet.class);
                        if (tokenRet == null) {
                            UcLog.i("Result parser error");
                            mListener.onUnknownError();
                            return;
                        }
                        mListener.onFailed(tokenRet.getCode(), tokenRet.getMsg());
                    }
                });
            } else {
                UcLog.i("checkEnvAvailable FAILED");
                if (mListener != null) {
                    mListener.onFailed("-1", "环境检查失败");
                }
            }
        }
    }

    /**
     * Catches Throwable so SDK setup errors never reach the caller; if getInstance throws
     * mAuthHelper stays null, while if setAuthSDKInfo throws the helper is already assigned
     * without the secret applied.
     */
    private void createAuthHelper(Context context) {
        try {
            if (context != null) {
                mAuthHelper = PhoneNumberAuthHelper.getInstance(context);
                mAuthHelper.setAuthSDKInfo(UserCenterConfig.sAliPhoneAuthSecret);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps only the token under the key accessToken; a null TokenRet gives "" and a null token
     * gives "{}", because JSONObject.put with a null value stores no key.
     */
    private String buildTokenJson(TokenRet tokenRet) {
        if (tokenRet == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("accessToken", tokenRet.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Both timeouts are in milliseconds: 3000 for the phone fetch and 10000 for the token request.
     */
    private static final int FETCH_PHONE_TIME_OUT_MILLS = 3000;
    private static final int LOGIN_TIME_OUT_MILLS = 10000;
}
