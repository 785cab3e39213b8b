/*
 * Finishes a WeChat login once the SDK returns its authorization response, using static state
 * shared with WeChatThirdPartLogin. login stores the caller's callback through setCallback. The
 * activity that receives the SDK's intent passes it to handleIntent, and the SDK then hands the
 * parsed response to the given event handler. handleOnResp accepts at most one response for each
 * setCallback call and maps cancel and error codes to onCancel and onFailed. On success, it either
 * passes the authorization code to an IThirdPartAuthCallback or exchanges the code for an account
 * login through a user-center request.
 */
package com.galdetix.login.wechat;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.thirdpart.IThirdPartAuthCallback;
import com.zendevan.library1.thirdpart.IThirdPartCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginCallback;
import com.zendevan.library1.util.ToastUtils;
import com.zendevan.library1.util.TouristDataUtil;
import com.zendevan.library1.util.UcLog;

/**
 * 处理微信登录回调
 */
public class WeChatLoginResponseHandler {

    public static final String WX_LOGIN_STATE = "2345_uc_wx_login_resp_state";
    /**
     * Set by setCallback and never cleared here, so it keeps pointing at the callback of the last
     * login.
     */
    private static IThirdPartCallback pendingCallback;
    /**
     * Reset by setCallback and set by the first accepted response, so a second delivery for the
     * same login is dropped.
     */
    private static boolean responseHandled;
    private static final int LOGIN_TYPE = 4;
    private static final String TAG = "WxLoginRespHandler";

    public static void handleIntent(Intent intent, IWXAPIEventHandler handler, IWXAPI iwxapi) {
        // Missing arguments are ignored silently, and errors the SDK throws while handling the
        // intent are printed and swallowed.
        if (intent == null || handler == null || iwxapi == null) {
            return;
        }
        try {
            UcLog.d(TAG, "WX登录 handleIntent");
            iwxapi.handleIntent(intent, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleOnResp(BaseResp baseResp) {
        // Responses that are not login responses are counted as unavailable but leave
        // responseHandled alone, so the pending login can still complete.
        if (!(baseResp instanceof SendAuth.Resp)) {
            // 返回的不是微信登录的响应
            UcLog.e(TAG, "WX登录 handleOnResp 拦截");
            UcLoginStatisticsUtils.sendLoginPageEvent("wxlogin", "wx", "unavailable");
            return;
        }
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        if (pendingCallback == null || responseHandled) {
            // 重复回调，或未发起登录，则不做处理。
            UcLog.e(TAG, "WX登录 callback 拦截");
            return;
        }
        // Marked as handled before any branch runs, so even a callback of neither type, which gets
        // nothing below, uses up the response.
        responseHandled = true;
        final IThirdPartCallback callback = pendingCallback;
        final SendAuth.Resp sendAuth = resp;
        // A cancellation is reported without a statistics event; any other non-OK code is counted
        // and passed on as the failure code.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            UcLog.e(TAG, "WX登录 onCancel 拦截" + resp.errCode);
            callback.onCancel();
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            UcLog.e(TAG, "WX登录 onFailed 拦截" + resp.errCode);
            UcLoginStatisticsUtils.sendLoginPageEvent("wxlogin", "wx", "unavailable");
            callback.onFailed(resp.errCode, true);
        } else {
            // IThirdPartAuthCallback is checked first here, the reverse of the order used by the
            // QQ listener.
            if (callback instanceof IThirdPartAuthCallback) {
                // 回调中自行处理用户登录逻辑
                UcLog.e(TAG, "WX登录 callback 拦截 IThirdPartAuthCallback");
                ((IThirdPartAuthCallback) callback).onAuthSuccess("weixin", sendAuth.code);
            } else if (callback instanceof ThirdPartLoginCallback) {
                final ThirdPartLoginCallback loginCallback = (ThirdPartLoginCallback) callback;
                // A null request fails with -1; otherwise the server result is mapped as in the QQ
                // flow: success passes response.data with LOGIN_TYPE, and other responses pass
                // their own code.
                UserCenterRequest request = UserCenter2345Manager.getInstance().wxThirdLogin(sendAuth.code);
                if (request == null) {
                    UcLog.e(TAG, "WX登录 request拦截");
                    callback.onFailed(-1, true);
                    return;
                }
                UcLog.d(TAG, "WX登录 request start");
                request.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                    @Override
                    public void onError(Exception error) {
                        UcLoginStatisticsUtils.sendLoginPageEvent("wxlogin", "usercenter", "unavailable");
                        UcLog.d(TAG, "WX登录 onError----> " + (error == null ? "" : error.getMessage()));
                        if (loginCallback != null) {
                            loginCallback.onFailed(-1, true);
                        }
                    }

                    @Override
                    public void onResponse(CommonV4Response<LoginModelV4> response) {
                        super.onResponse(response);
                        UcLog.d(TAG, "WX登录 onResponse----> " + response);
                        if (loginCallback != null) {
                            if (response == null) {
                                loginCallback.onFailed(-1, true);
                            } else if (response.isSuccess()) {
                                loginCallback.onLoginNetSuccess(response.data, LOGIN_TYPE);
                            } else {
                                // The failure is reported before the tourist cleanup, so the
                                // callback runs before the tourist data is cleared.
                                loginCallback.onFailed(response.code, true);
                                // 游客掉线特殊处理
                                if (TouristDataUtil.isSupportTouristLoginType("wx")
                                        && response.code == 510) {
                                    // 掉线toast提示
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

    /**
     * Must be called for each login attempt: it re-arms handleOnResp by clearing responseHandled
     * and storing the new callback.
     */
    public static void setCallback(IThirdPartCallback thirdPartCallback) {
        responseHandled = false;
        pendingCallback = thirdPartCallback;
    }

}
