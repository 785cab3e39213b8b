/*
 * Runs QQ sign-in through the Tencent SDK and turns its result into calls on the caller's
 * IThirdPartCallback. login opens the SDK's authorization with uiListener, and the hosting
 * activity must forward its activity results to handleActivityResult, which hands them back to the
 * SDK so that uiListener fires. On a JSON result, the callback's type chooses the path: a
 * ThirdPartLoginCallback has the access_token exchanged for an account login through a user-center
 * request, an IThirdPartAuthCallback receives the raw token, and any other type is told the login
 * failed. Failures are reported as onFailed(-1, true), except an unsuccessful server response,
 * which passes its own code.
 */
package com.galdetix.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.thirdpart.IThirdPartAuthCallback;
import com.zendevan.library1.thirdpart.IThirdPartCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginInterface;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.UcLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * QQ第三方登录
 */
public class QqThirdPartLogin implements ThirdPartLoginInterface {

    /**
     * Receives the start, cancel and failure calls; once removeCallBack nulls it, uiListener
     * reports nothing.
     */
    private IThirdPartCallback callback;
    private Tencent tencent;
    /**
     * Passed to onLoginNetSuccess on a successful QQ login; the WeChat handler passes 4 instead.
     */
    private static final int LOGIN_TYPE = 5;

    public QqThirdPartLogin(Context context, IThirdPartCallback callback) {
        // With a null context, tencent and callback stay null, so login later only logs and
        // returns without notifying anyone.
        if (context == null) {
            return;
        }
        // Runs before createInstance so the flag is already set when the instance is built; a
        // failure is only logged and construction carries on.
        initPermissionGranted();
        tencent = Tencent.createInstance(UserCenterConfig.QQ_APP_ID, context.getApplicationContext());
        this.callback = callback;
    }

    /**
     * 通过反射调用 Tencent.setIsPermissionGranted(true)
     */
    private void initPermissionGranted() {
        try {
            Class cls = Class.forName("com.tencent.tauth.Tencent");
            Method method = cls.getMethod("setIsPermissionGranted", boolean.class);
            // The method is static, so it is invoked with a null receiver; a missing method or a
            // failed invocation lands in the catch below.
            method.invoke(null, true);
            UcLog.i("QQ登录 initPermissionGranted 成功");
        } catch (Exception e) {
            e.printStackTrace();
            UcLog.e("QQ登录 initPermissionGranted 异常 " + e.getMessage());
        }
    }

    /**
     * The same listener is given to login and to onActivityResultData, so the result returned by
     * the SDK reaches this object.
     */
    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            UcLog.i("QQ授权 onComplete----> " + o.toString());
            // Only a JSONObject result can carry the token; any other result is counted as
            // unavailable and fails.
            if (o instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) o;
                // ThirdPartLoginCallback is checked before IThirdPartAuthCallback, so a callback
                // implementing both gets the default server login here, while the WeChat handler
                // would give it the raw code.
                if (callback instanceof ThirdPartLoginCallback) {
                    // 使用默认接口和逻辑
                    loginWithQqToken(jsonObject, (ThirdPartLoginCallback) callback);
                } else if (callback instanceof IThirdPartAuthCallback) {
                    // 回调中自行处理用户登录逻辑
                    try {
                        // getString throws when access_token is absent, which ends in
                        // onFailed(-1).
                        String token = jsonObject.getString("access_token");
                        ((IThirdPartAuthCallback) callback).onAuthSuccess("qq", token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailed(-1, true);
                    }
                } else if (callback != null) {
                    callback.onFailed(-1, true);
                }
            } else if (callback != null) {
                UcLoginStatisticsUtils.sendLoginPageEvent("qqlogin", "qq", "unavailable");
                callback.onFailed(-1, true);
            }
        }

        @Override
        public void onError(UiError uiError) {
            // SDK errors are counted as unavailable before being reported; a cancellation is not
            // counted.
            UcLoginStatisticsUtils.sendLoginPageEvent("qqlogin", "qq", "unavailable");
            UcLog.i("QQ授权 onError----> " + uiError.errorDetail);
            if (callback != null) {
                callback.onFailed(-1, true);
            }
        }

        @Override
        public void onCancel() {
            UcLog.i("QQ授权 onCancel----> onCancel");
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onWarning(int i) {
            // nothing to do
        }
    };

    /**
     * 用QQ的access_token请求用户中心登录
     */
    private void loginWithQqToken(JSONObject jsonObject, final ThirdPartLoginCallback callback) {
        if (jsonObject == null ) {
            if (callback != null) {
                callback.onFailed(-1, true);
            }
            return;
        }
        try {
            String accessToken = jsonObject.getString("access_token");
            UserCenterRequest request = UserCenter2345Manager.getInstance().qqThirdLogin(accessToken);
            if (request == null) {
                if (callback != null) {
                    callback.onFailed(-1, true);
                }
                return;
            }
            // The callback parameter is captured here, so a later removeCallBack does not stop the
            // server result from reaching it.
            request.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                @Override
                public void onError(Exception error) {
                    UcLoginStatisticsUtils.sendLoginPageEvent("qqlogin", "usercenter", "unavailable");
                    UcLog.i("QQ登录 onError----> " + (error == null ? "" : error.getMessage()));
                    if (callback != null) {
                        callback.onFailed(-1, true);
                    }
                }

                @Override
                public void onResponse(CommonV4Response<LoginModelV4> response) {
                    super.onResponse(response);
                    UcLog.i("QQ登录 onResponse----> " + response);
                    // A null response fails with -1, a successful one passes response.data with
                    // LOGIN_TYPE, and any other response fails with the server's code.
                    if (callback != null) {
                        if (response == null) {
                            callback.onFailed(-1, true);
                        } else if (response.isSuccess()) {
                            callback.onLoginNetSuccess(response.data, LOGIN_TYPE);
                        } else {
                            callback.onFailed(response.code, true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches a missing token and anything thrown while building or starting the request,
            // and reports -1.
            UcLog.i("JsonResult parse failed, " + e.getMessage());
            if (callback != null) {
                callback.onFailed(-1, true);
            }
        }
    }

    @Override
    public void login(Activity activity) {
        // onStart fires before validation, so a rejected attempt still gets onStart followed by
        // onFailed.
        if (callback != null) {
            callback.onStart();
        }
        // qq登录 参数校验
        if (tencent == null || TextUtils.isEmpty(UserCenterConfig.QQ_APP_ID) || !ContextUtils.checkContext(activity)) {
            // Reached when construction was skipped, the app id is empty, or ContextUtils rejects
            // the activity.
            if (callback != null) {
                callback.onFailed(-1, true);
            }
            UcLog.d("QQ登录 拦截了登录操作");
            return;
        }
        UcLog.d("QQ登录 start:" + UserCenterConfig.QQ_APP_ID);
        // The result does not come back from this call; it arrives later through
        // handleActivityResult.
        tencent.login(activity, "all", uiListener);
    }

    @Override
    public void removeCallBack() {
        callback = null;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录的请求码
        if (requestCode == 11101) {
            // Results with any other request code are ignored.
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    public void logout(Context context) {
        if (tencent != null && context != null) {
            tencent.logout(context);
        }
    }
}
