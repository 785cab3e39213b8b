/*
 * Starts a WeChat login by sending an authorization request through the SDK, then hands the
 * callback to WeChatLoginResponseHandler, which completes the login when the response arrives.
 */
package com.galdetix.login.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.thirdpart.IThirdPartCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginInterface;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.UcLog;

/**
 * 微信第三方登录
 */
public class WeChatThirdPartLogin implements ThirdPartLoginInterface {

    private IWXAPI wxApi;
    private IThirdPartCallback callback;
    private static final String TAG = "ThirdPartLoginWX";

    public WeChatThirdPartLogin(Context context, IThirdPartCallback call) {
        // A null context leaves wxApi and callback null, so login then fails with -1 if a callback
        // exists, or returns silently.
        if (context == null) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), UserCenterConfig.WECHAT_APP_ID, true);
        callback = call;
    }

    @Override
    public void login(Activity activity) {
        if (callback != null) {
            UcLog.d(TAG, "WX登录 onStart");
            callback.onStart();
        }
        // 微信登录 参数校验
        boolean check = ContextUtils.checkContext(activity);
        // Fails with -1 when the activity is rejected or construction was skipped.
        if (!check || wxApi == null) {
            if (callback != null) {
                UcLog.e(TAG, "WX登录 请安装微信");
                callback.onFailed(-1, true);
            }
            return;
        }
        // 未安装提示去安装
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(activity.getApplicationContext(), "请安装微信", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                UcLog.e(TAG, "WX登录 请安装微信");
                // This is the only failure here reported with false, and it comes after this class
                // has shown its own toast.
                callback.onFailed(-1, false);
            }
            return;
        }

        // The app id is registered before sending. setCallback runs after sendReq, clearing the
        // handler's handled flag and arming it with this callback.
        wxApi.registerApp(UserCenterConfig.WECHAT_APP_ID);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // 与回调处理共用的state值
        req.state = WeChatLoginResponseHandler.WX_LOGIN_STATE;
        wxApi.sendReq(req);
        UcLog.d(TAG, "WX登录 api.sendReq");
        WeChatLoginResponseHandler.setCallback(callback);
    }

    @Override
    public void logout(Context context) {
        if (wxApi != null) {
            UcLog.d(TAG, "WX登录 logout");
            // Unregisters the app from the SDK; no callback is notified.
            wxApi.unregisterApp();
        }
    }

    @Override
    public void removeCallBack() {
        // Clears only this object's reference; WeChatLoginResponseHandler still holds the callback
        // passed at the last login.
        callback = null;
    }

    /**
     * Does nothing; the WeChat result reaches the caller through WeChatLoginResponseHandler
     * instead.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
