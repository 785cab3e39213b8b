/*
 * Drives the fast-verify login and the login-config and tourist requests of the user center.
 * fastVerifyLogin stores the caller's callback in a static field and sends the extracted access
 * token. It then routes the returned login model through dealProcessDataEvent, which either opens
 * a bind-phone or set-password screen or goes on to getUseInfo. The ticket and user-info callbacks
 * report back through that same static field. fetchLoginConfig saves the cloud config and updates
 * CaptchaManager, and after an error or any non-null response it starts the tourist request. That
 * request depends on UserCenterConfig.getTouristConfig().
 */
package com.dalrevex.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zendevan.UcInitCallBack;
import com.zendevan.UserCenterSDK;
import com.zendevan.activity.BindPhoneActivity;
import com.zendevan.activity.ModifyPasswordActivity;
import com.zendevan.callback.TouristInfoRequestCallBack;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.captcha.CaptchaManager;
import com.zendevan.fastverify.ali.AliPhoneNumberAuthActivity;
import com.zendevan.helper.ProcessDataUtil;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.LoginCloudConfigEntity;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.library1.model.SdkConfigModel;
import com.zendevan.library1.model.TouristInfo;
import com.zendevan.library1.model.TouristPriorityModel;
import com.zendevan.library1.network.HttpLogInterceptor;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.DataUtil;
import com.zendevan.library1.util.JsonUtils;
import com.zendevan.library1.util.NetworkUtils;
import com.zendevan.library1.util.RandomStringGenerator;
import com.zendevan.library1.util.StringUtils;
import com.zendevan.library1.util.ToastUtils;
import com.zendevan.library1.util.TouristDataUtil;
import com.zendevan.library1.util.UcLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterHttpHelper {
    private static final String TAG = "UserCenterHttpHelper";

    /**
     * Shared callback for the fast-verify chain, read by getUseInfo, TicketRequestCallback and
     * UserInfoCallback. Each fastVerifyLogin call overwrites it, even with null, so a newer login
     * replaces the callback of one still in flight.
     */
    static UserInfoRequestCallBack userInfoRequestCallBack;

    /**
     * Drops only the touristPriority part of the stored login cloud config and writes the rest
     * back as JSON. Does nothing when no config is stored. Called when the tourist request fails
     * with code 510.
     */
    private static void cleanTouristConfig() {
        LoginCloudConfigEntity loginCloudConfigEntity = UserCenterConfig.getLoginCloudConfigEntity();
        if (loginCloudConfigEntity == null) {
            return;
        }
        loginCloudConfigEntity.touristPriority = null;
        UserCenterConfig.saveV3LoginConfig(UserCenter2345Manager.getInstance().getApplicationContext(), JsonUtils.toJson(loginCloudConfigEntity));
    }

    /**
     * Decides the next step after a successful fast-verify login. Nothing happens unless the auth
     * activity passes ContextUtils.checkContext, because both screens are started from it. A
     * screen is opened only when isPop is "1" and step is "phonebind" or "pwdset". Every other
     * case goes straight to getUseInfo, including no process data or data that ProcessDataUtil
     * says to skip.
     */
    public static void dealProcessDataEvent(LoginModelV4 model, int loginType) {
        if (ContextUtils.checkContext(AliPhoneNumberAuthActivity.getActivity())) {
            //流程为空或无需处理流程时，直接获取用户信息
            if (model.processData == null || ProcessDataUtil.shouldSkipProcess(model.processData)) {
                getUseInfo(model, loginType);
            } else {
                //isPop为1(需要弹出处理流程)
                if ("1".equals(model.processData.isPop)) {
                    //跳转--绑定手机号
                    if ("phonebind".equals(model.processData.step)) {
                        // The login model and loginType travel in the intent so the opened screen
                        // can carry the login on. canSkip is true only when processData.skip is
                        // "1". This screen uses request code 105 and the password screen uses 100.
                        Intent intent = new Intent(AliPhoneNumberAuthActivity.getActivity(), BindPhoneActivity.class);
                        intent.putExtra("bindType", 1);
                        intent.putExtra("isV4", true);
                        intent.putExtra("canSkip", "1".equals(model.processData.skip));
                        intent.putExtra("loginmodelv4",model);
                        intent.putExtra("loginType",loginType);
                        AliPhoneNumberAuthActivity.getActivity().startActivityForResult(intent, 105);
                    } else  if ("pwdset".equals(model.processData.step)) {
                        //跳转--设置密码
                        Intent intent = new Intent(AliPhoneNumberAuthActivity.getActivity(), ModifyPasswordActivity.class);
                        intent.putExtra("isV4", true);
                        intent.putExtra("canSkip", "1".equals(model.processData.skip));
                        intent.putExtra("loginmodelv4",model);
                        intent.putExtra("loginType",loginType);
                        AliPhoneNumberAuthActivity.getActivity().startActivityForResult(intent, 100);
                    } else {
                        getUseInfo(model, loginType);
                    }
                    //isPop不为1，正常获取用户信息
                } else {
                    getUseInfo(model, loginType);
                }
            }
        }
    }

    /**
     * Starts a fast-verify login. The argument is JSON text whose accessToken field holds the real
     * token, e.g. {"accessToken":"abc"} sends "abc". Before any request is sent, empty input fails
     * with 403, no network with 406, and a null request from loginFastVerifyV4 with 404.
     */
    public static void fastVerifyLogin(String accessToken, final UserInfoRequestCallBack userInfoRequestCallBack) {
        //先，将回调保存在本地
        UserCenterHttpHelper.userInfoRequestCallBack = userInfoRequestCallBack;
        //数据为空
        if (TextUtils.isEmpty(accessToken)) {
            if (userInfoRequestCallBack != null) {
                userInfoRequestCallBack.onFail(403, "数据解析异常，请稍后重试!");
            }
        } else {
            //1.网络判断
            if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
                if (userInfoRequestCallBack != null) {
                    userInfoRequestCallBack.onFail(406, "网络出错，请稍后再试");
                }
                return;
            }
            //2.解析token并请求登录
            try {
                JSONObject jsonObject = new JSONObject(accessToken);
                // If the JSON has no accessToken field, or that field is empty, the method returns
                // without calling any callback. Text that is not JSON lands in the JSONException
                // catch, which also calls no callback.
                if (jsonObject.has("accessToken")) {
                    accessToken = jsonObject.getString("accessToken");
                    if (StringUtils.isEmpty(accessToken)) {
                        return;
                    }
                } else {
                    return;
                }
                UserCenterRequest request = UserCenter2345Manager.getInstance().loginFastVerifyV4(accessToken);
                if (request != null) {
                    request.execute(new JsonCallback<CommonV4Response<LoginModelV4>>(){
                        @Override
                        public void onError(Exception e) {
                            UcLog.i("fast verify onError----> " + (e == null ? "" : e.getMessage()));
                            // A transport error sends an "unavailable" login-page event before
                            // failing with 405.
                            UcLoginStatisticsUtils.sendLoginPageEvent("alilogin","usercenter", "unavailable","","");
                            if (userInfoRequestCallBack != null) {
                                userInfoRequestCallBack.onFail(405, "网络请求响应异常，请稍后重试!");
                            }
                        }
                        @Override
                        public void onResponse(CommonV4Response<LoginModelV4> response) {
                            super.onResponse(response);
                            if (response == null) {
                                if (userInfoRequestCallBack != null) {
                                    userInfoRequestCallBack.onFail(405, "网络请求响应异常，请稍后重试!");
                                }
                                return;
                            }
                            if (response.isSuccess()) {
                                // A successful response with null data ends here without a
                                // callback.
                                if (response.data != null) {
                                    final LoginModelV4 model = response.data;
                                    // Login type 6 is carried through the ticket and user-info
                                    // steps into loginSuccessV4.
                                    dealProcessDataEvent(model, 6);
                                }
                            } else {
                                if (userInfoRequestCallBack != null) {
                                    // A server-side failure passes the server's own code and
                                    // message on unchanged.
                                    userInfoRequestCallBack.onFail(response.code, response.message);
                                }
                                return;
                            }
                        }
                    });
                }  else {
                    if (userInfoRequestCallBack != null) {
                        userInfoRequestCallBack.onFail(404, "网络请求异常，请稍后重试!");
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches the login cloud config for this package and imei. Every failure path updates
     * CaptchaManager with a null config. "qqpz" request, success and failed events bracket the
     * call. Nothing is sent when the context is null or fetchLoginConfig returns no request.
     */
    public static void fetchLoginConfig(final Context context, String imei) {
        if (context == null) {
            return;
        }
        UserCenterRequest request = UserCenter2345Manager.getInstance().fetchLoginConfig(imei, UserCenterConfig.PACKAGE_NAME);
        if (request != null) {
            UcLog.i("fetch login config");
            UcLoginStatisticsUtils.sendLoginPageEvent("qqpz","","request");
            request.execute(new JsonCallback<CommonV4Response<LoginCloudConfigEntity>>() {
                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    // The extra true argument to updateConfig is passed only on this
                    // transport-error path.
                    UcLog.i("fetch login config error ： " + e.getMessage());
                    CaptchaManager.getInstance().updateConfig(context, null,true);
                    // The failure event carries HttpLogInterceptor's last request and response
                    // query info.
                    UcLoginStatisticsUtils.sendLoginPageEvent("upconf","","failed","onError," + HttpLogInterceptor.requestQueryInfo+ HttpLogInterceptor.responseQueryInfo);
                    UcLoginStatisticsUtils.sendLoginPageEvent("qqpz","","failed");
                    // Tourist info is still requested after a transport error.
                    registerTouristInfo();
                }

                @Override
                public void onResponse(CommonV4Response<LoginCloudConfigEntity> response) {
                    super.onResponse(response);
                    String neConfigLog = "";
                    // A null response resets the captcha config and returns before the tourist
                    // request at the end.
                    if (response == null) {
                        CaptchaManager.getInstance().updateConfig(context, null);
                        return;
                    }
                    if (response.isSuccess()) {
                        UcLog.i("fetch login config success:" + response.data);
                        if(response.data!=null) {
                            try {
                                LoginCloudConfigEntity entity = response.data;
                                // The save time is stored in seconds, so 12345 ms becomes 12.
                                entity.setLocalSaveTimeStamp(System.currentTimeMillis() / 1000);
                                UserCenterConfig.saveV3LoginConfig(context, JsonUtils.toJson(entity));
                                // When the fastVerifyError flag is set and the new config asks for
                                // Shanyan, the flag is compared with the config read back from the
                                // loginConfigV3 preference. If that config does not ask for it,
                                // the flag is cleared both in memory and in the persisted
                                // initSyErrorv3 preference.
                                if(UserCenterConfig.fastVerifyError){
                                    SdkConfigModel sdkConfig = entity.sdkConfig;
                                    if (sdkConfig!=null && sdkConfig.isNeedShanyan()){
                                        UcLog.e("fetch login config 更新闪验容灾状态");
                                        LoginCloudConfigEntity compareEntity = JsonUtils.toObj(DataUtil.getString(context, "loginConfigV3"), LoginCloudConfigEntity.class);
                                        if(compareEntity!=null&& !compareEntity.sdkConfig.isNeedShanyan()){
                                            UserCenterConfig.fastVerifyError = false;
                                            DataUtil.setBooleanToSharedPre(context, "initSyErrorv3", false);
                                        }
                                    }
                                }
                                UcLog.i("fetch login config save result : " + entity);
                                // neConfigLog stays empty unless neConfig is missing, its
                                // isYiDunOpen() is false or its captchaId is empty. Only then is
                                // the request and response info attached to the "upconf" success
                                // event.
                                if(entity.neConfig==null || !entity.neConfig.isYiDunOpen() || TextUtils.isEmpty(entity.neConfig.captchaId)){
                                    neConfigLog = "neConfig is empty requestInfo:"+ HttpLogInterceptor.requestQueryInfo + " responseInfo:"+HttpLogInterceptor.responseQueryInfo;
                                }
                                UcLog.d("neConfigLog:"+neConfigLog);
                                CaptchaManager.getInstance().updateConfig(context, entity.neConfig);
                                UcLoginStatisticsUtils.sendLoginPageEvent("upconf","","success",neConfigLog);
                                UcLoginStatisticsUtils.sendLoginPageEvent("qqpz","","success");
                            }catch (Exception e){
                                // An exception while saving or processing goes through this
                                // callback's onError, which sends failure events and requests
                                // tourist info. A null captcha config and a "qqpz" failed event
                                // follow.
                                onError(e);
                                CaptchaManager.getInstance().updateConfig(context, null);
                                UcLoginStatisticsUtils.sendLoginPageEvent("qqpz","","failed");
                            }
                        }else{
                            UcLog.i("fetch login config error message : " + response.message);
                            CaptchaManager.getInstance().updateConfig(context, null);
                            UcLoginStatisticsUtils.sendLoginPageEvent("upconf","","failed","response.data==null,"+ HttpLogInterceptor.requestQueryInfo+ HttpLogInterceptor.responseQueryInfo);
                            UcLoginStatisticsUtils.sendLoginPageEvent("qqpz","","failed");
                        }

                    } else {
                        UcLog.i("fetch login config error code : " + response.code);
                        CaptchaManager.getInstance().updateConfig(context, null);
                        UcLoginStatisticsUtils.sendLoginPageEvent("upconf","","failed","response fail,"+HttpLogInterceptor.requestQueryInfo+HttpLogInterceptor.responseQueryInfo);
                        UcLoginStatisticsUtils.sendLoginPageEvent("qqpz","","failed");
                    }
                   // Runs after every non-null response, whether it succeeded or failed.
                   registerTouristInfo();
                }
            });
        }

    }

    /**
     * Requests the ticket using the login model's syncCode (passed as the ticket URL), its fp and
     * the current UserCenterConfig.ticket. The shared callback set by fastVerifyLogin is called
     * directly when no request can be built.
     */
    private static void getUseInfo(LoginModelV4 model, int loginType) {
        String ticketUrl = model.syncCode;
        final String fp = model.fp;
        UserCenterRequest ticketRequest = UserCenter2345Manager.getInstance().getTicket(ticketUrl, fp, UserCenterConfig.ticket);
        if (ticketRequest != null) {
            ticketRequest.execute(new TicketRequestCallback(fp,ticketUrl,loginType));
        } else {
            userInfoRequestCallBack.onFail(404, "网络请求异常，请稍后重试!");
        }
    }

    /**
     * A null callback makes the other overload report results to the SDK's init callback.
     */
    public static void registerTouristInfo() {
        registerTouristInfo(null);
    }


    /**
     * Fetches tourist info only when the tourist config has isOpenTourist equal to 2. A missing
     * config, or any other value, is reported as success with null info. A null application
     * context returns without calling the callback at all.
     */
    private static void requestTouristInfoV4(final TouristInfoRequestCallBack callback) {
        TouristPriorityModel config = UserCenterConfig.getTouristConfig();
        Context applicationContext = UserCenter2345Manager.getInstance().getApplicationContext();
        if (applicationContext == null) {
            UcLog.d("游客模式 context is null");
            return;
        }
        if (config == null) {
            UcLog.d("游客模式配置获取为空");
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        } else {
            UcLog.d("游客模式配置:" + config);
            if (config.isOpenTourist == 2) {
                // The device id is created once and then reused from preferences. It is "#"
                // followed by RandomStringGenerator.generate(16).
                String deviceId = DataUtil.getString(applicationContext, "key_tourist_device_Id_accountv3");
                if (!TextUtils.isEmpty(deviceId)) {
                    UcLog.d("游客模式已存在deviceId:" + deviceId);
                } else {
                    deviceId = "#" + RandomStringGenerator.generate(16);
                    UcLog.d("游客模式生产的deviceId:" + deviceId);
                    DataUtil.setStringToSharedPre(applicationContext, "key_tourist_device_Id_accountv3", deviceId);
                }
                UserCenterRequest touristRequest = UserCenter2345Manager.getInstance().getTourist(deviceId, "app");
                if (touristRequest != null) {
                    touristRequest.execute(new JsonCallback<CommonV4Response<TouristInfo>>() {
                        @Override
                        public void onError(Exception e) {
                            super.onError(e);
                            if (callback != null) {
                                callback.onFail(404, "网络请求异常，请稍后重试!");
                            }
                        }

                        @Override
                        public void onResponse(CommonV4Response<TouristInfo> response) {
                            super.onResponse(response);
                            if (response == null) {
                                if (callback != null) {
                                    callback.onFail(405, "网络请求响应异常，请稍后重试!");
                                }
                                return;
                            }
                            if (response.isSuccess()) {
                                TouristInfo touristInfo = response.data;
                                UcLog.d("游客模式信息获取成功");
                                // Success is saved through TouristDataUtil before the callback
                                // runs, so a later failure can still hand this saved user to the
                                // init callback.
                                TouristDataUtil.saveTouristUser(UserCenter2345Manager.getInstance().getApplicationContext(), touristInfo);
                                if (callback != null) {
                                    callback.onSuccess(touristInfo);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail(response.code, response.message);
                                }
                            }
                        }

                        @Override
                        public void onResultFailed(CommonV4Response<TouristInfo> response) {
                            super.onResultFailed(response);
                            if (callback != null) {
                                UcLog.d("游客模式信息获取失败:" + response.code + " " + response.message);
                                if (response.code == 510) {
                                    cleanTouristConfig();
                                    ToastUtils.showShortToast("游客掉线了");
                                    TouristDataUtil.cleanTouristUser(applicationContext);
                                }
                                callback.onFail(response.code, response.message);
                            }
                        }
                    });
                }

            } else {
                UcLog.d("游客模式未开启");
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        }
    }

    public static void registerTouristInfo(TouristInfoRequestCallBack callback) {
        // With no callback given, builds one that forwards to the init callback captured here.
        // Success passes the returned info, which is null when tourist mode is off or
        // unconfigured. Failure passes the tourist user that TouristDataUtil saved earlier.
        // Without an init callback, results are dropped.
        if(callback == null){
            final UcInitCallBack initCallBack = UserCenterSDK.getInstance().getInitCallBack();
            callback = new TouristInfoRequestCallBack (){
                @Override
                public void onFail(int code, String message) {
                    if(initCallBack!=null){
                        UcLog.d("游客模式onFail同步初始化接口回调");
                        initCallBack.initTouristInfo(TouristDataUtil.getTouristUser(UserCenter2345Manager.getInstance().getApplicationContext()));
                    }
                }

                @Override
                public void onSuccess(TouristInfo info) {
                    if(initCallBack!=null){
                        UcLog.d("游客模式onSuccess同步初始化接口回调");
                        initCallBack.initTouristInfo(info);
                    }
                }
            };
        }
        requestTouristInfoV4(callback);
    }


}
