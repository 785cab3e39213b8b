/*
 * Builds user-center request objects without sending them. init must run first: it keeps the
 * application context and initializes OKHttpClientManager, and until then every builder returns
 * null. Most builders put their string arguments into a HashMap and pass it, with an endpoint
 * path, to post, which prefixes UserCenterConfig.getHost() and tags the request with the path. Two
 * builders differ: fetchLoginConfig sends a V3 JSON body with common parameters, and
 * uploadAvatorV4 attaches a file; both repeat the init check themselves.
 */
package com.zendevan.library1;

import android.content.Context;

import com.zendevan.library1.network.OKHttpClientManager;
import com.zendevan.library1.network.request.UserCenterRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 用户中心接口：每个方法组装一个请求，未初始化时返回 null
 */
public class UserCenter2345Manager {
    /**
     * volatile is needed for the double-checked locking in getInstance; without it, another thread
     * could see the reference before the constructor's writes are visible.
     */
    private static volatile UserCenter2345Manager sInstance;
    /**
     * Also serves as the initialized flag: null means init has not run.
     */
    private Context mApplicationContext;

    /**
     * The first check skips locking once the instance exists; the second check, inside the lock,
     * stops two racing threads from each creating an instance.
     */
    public static UserCenter2345Manager getInstance() {
        if (sInstance == null) {
            synchronized (UserCenter2345Manager.class) {
                if (sInstance == null) {
                    sInstance = new UserCenter2345Manager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeping the application context instead of the given one avoids holding an activity; calling
     * init again replaces the context and calls OKHttpClientManager init again with the new
     * timeout.
     */
    public void init(Context context, long timeoutMillis) {
        mApplicationContext = context.getApplicationContext();
        OKHttpClientManager.getInstance().init(timeoutMillis);
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Shared path for the form-style endpoints: it returns null before init, otherwise a POST to
     * host plus path, tagged with the path. Example: path /v4/user/info on host h gives URL
     * h/v4/user/info. Callers must null-check the result.
     */
    private UserCenterRequest post(String path, Map<String, String> params) {
        if (mApplicationContext == null) {
            return null;
        }
        return new UserCenterRequest.Builder()
                .url(UserCenterConfig.getHost() + path)
                .tag(path)
                .params(params)
                .buildPost();
    }

    /**
     * The session triple syncCode, fp and ticket is taken from the arguments; nothing is read from
     * UserCenterConfig here.
     */
    public UserCenterRequest getTicket(String syncCode, String fp, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("ticket", ticket);
        return post("/v4/ticket/get", params);
    }

    /**
     * Sends the same three fields as getTicket plus cookie, posted to the auto-login ticket path.
     */
    public UserCenterRequest getTicketAutoLogin(String cookie, String syncCode, String fp, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("cookie", cookie);
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("ticket", ticket);
        return post("/v4/ticket/autoLogin", params);
    }

    /**
     * The session triple is passed explicitly, as in getTicket.
     */
    public UserCenterRequest getUserInfoV4(String syncCode, String fp, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("ticket", ticket);
        return post("/v4/user/info", params);
    }

    /**
     * Only builds the request; no local state such as LoginFlags is changed here.
     */
    public UserCenterRequest logoutV4(String syncCode, String fp, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("ticket", ticket);
        return post("/v4/user/logout", params);
    }

    /**
     * Carries no captcha fields: unlike sendCodeForPhoneLogin, the login step sends only phone and
     * code.
     */
    public UserCenterRequest loginByPhoneCode(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        return post("/v4/login/phone", params);
    }

    /**
     * act is passed through untouched; validate and captchaToken are not checked here, so an empty
     * token is sent as empty.
     */
    public UserCenterRequest sendCodeForPhoneLogin(String phone, String act, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("act", act);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/login/phone/sendCode", params);
    }

    /**
     * The password goes into the map as given; no hashing or encryption happens in this method.
     */
    public UserCenterRequest fetchLoginUserName(String username, String password, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/login/password", params);
    }

    /**
     * A single field, because session values do not exist before login.
     */
    public UserCenterRequest loginFastVerifyV4(String accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        return post("/v4/login/fastVerify", params);
    }

    /**
     * Third-party login sends one credential: an authorization code here, an access token in
     * qqThirdLogin.
     */
    public UserCenterRequest wxThirdLogin(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        return post("/v4/login/wx", params);
    }

    public UserCenterRequest qqThirdLogin(String accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        return post("/v4/login/qq", params);
    }

    /**
     * The argument order mixes kinds (password, syncCode, oldPassword, fp), and all are Strings,
     * so swapped arguments still compile and fill the wrong fields.
     */
    public UserCenterRequest setPasswordV4(String password, String syncCode, String oldPassword, String fp) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("syncCode", syncCode);
        params.put("oldPassword", oldPassword);
        params.put("fp", fp);
        return post("/v4/user/password/set", params);
    }

    /**
     * Seven String parameters in the order syncCode, fp, act, phone, token, validate,
     * captchaToken; the compiler cannot catch a swap, so keep this order when calling.
     */
    public UserCenterRequest sendBindCodeForSdkV4(String syncCode, String fp, String act, String phone, String token, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("act", act);
        params.put("phone", phone);
        params.put("token", token);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/user/phone/sendCode", params);
    }

    /**
     * 向邮箱发送验证码，act 为 bind（绑定新邮箱）或 check（验证已绑定的邮箱）
     */
    public UserCenterRequest emailSendVerifyCodeV4(String syncCode, String fp, String token, String act, String email, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("token", token);
        params.put("act", act);
        params.put("email", email);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/user/email/sendCode", params);
    }

    /**
     * 校验已绑定邮箱收到的验证码，通过后返回修改邮箱用的 token
     */
    public UserCenterRequest emailCheckVerifyCodeV4(String syncCode, String fp, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("code", code);
        return post("/v4/user/email/checkCode", params);
    }

    /**
     * Unlike the send step, this request carries no captcha fields.
     */
    public UserCenterRequest emailEditV4(String syncCode, String fp, String code, String email, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("code", code);
        params.put("email", email);
        params.put("token", token);
        return post("/v4/user/email/edit", params);
    }

    /**
     * Takes only the session pair and the code, with no phone number.
     */
    public UserCenterRequest checkOldPhoneV4(String syncCode, String fp, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("code", code);
        return post("/v4/user/phone/checkOld", params);
    }

    /**
     * The order is phone, code, syncCode, token, fp, unlike the email builders, which start with
     * syncCode and fp.
     */
    public UserCenterRequest bindPhoneV4(String phone, String code, String syncCode, String token, String fp) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("syncCode", syncCode);
        params.put("token", token);
        params.put("fp", fp);
        return post("/v4/user/phone/bind", params);
    }

    /**
     * Carries two codes in separate fields, code and newPhoneCode, in one request.
     */
    public UserCenterRequest editPhoneV4(String phone, String code, String syncCode, String fp, String newPhoneCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("newPhoneCode", newPhoneCode);
        return post("/v4/user/phone/edit", params);
    }

    /**
     * The only edit builder here that also takes captcha fields.
     */
    public UserCenterRequest submitNicknameV4(String nickname, String syncCode, String fp, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/user/nickname/edit", params);
    }

    /**
     * Identifies the user by ticket alone, without syncCode or fp, as the logoff builders below
     * also do.
     */
    public UserCenterRequest sendLogoOffCodeForSdkV4(String ticket, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/user/logoff/sendCode", params);
    }

    /**
     * cancelAccountPwdV4, cancelAccountPhoneV4 and cancelAccountNowayV4 send identical field sets
     * to the same path; only the values passed, such as logoffType and way, tell the cases apart.
     */
    public UserCenterRequest cancelAccountPwdV4(String ticket, String logoffType, String way, String code, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("logoffType", logoffType);
        params.put("way", way);
        params.put("code", code);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/user/logoff", params);
    }

    /**
     * Same request shape and path as cancelAccountPwdV4.
     */
    public UserCenterRequest cancelAccountPhoneV4(String ticket, String logoffType, String way, String code, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("logoffType", logoffType);
        params.put("way", way);
        params.put("code", code);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/user/logoff", params);
    }

    /**
     * Same request shape and path as cancelAccountPwdV4.
     */
    public UserCenterRequest cancelAccountNowayV4(String ticket, String logoffType, String way, String code, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("logoffType", logoffType);
        params.put("way", way);
        params.put("code", code);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/user/logoff", params);
    }

    /**
     * The parameter order is logoffType then ticket, the reverse of the order the logoff builders
     * take them in.
     */
    public UserCenterRequest logoffGuide(String logoffType, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("logoffType", logoffType);
        params.put("ticket", ticket);
        return post("/v4/user/logoff/guide", params);
    }

    /**
     * 云控配置走 V3 签名接口：参数放进 data（按配置加密），与 mid、timestamp、sign 一起以 JSON 提交
     */
    public UserCenterRequest fetchLoginConfig(String imei, String packageName) {
        // This method does not go through post, so it repeats the init check to keep the same
        // null-before-init contract.
        if (mApplicationContext == null) {
            return null;
        }
        // Values are typed Object because this map goes to addCommonParamV3New, not to params;
        // both values are strings here.
        Map<String, Object> cloudParams = new HashMap<>();
        cloudParams.put("imei", imei);
        cloudParams.put("packageName", packageName);
        return new UserCenterRequest.Builder()
                .url(UserCenterConfig.getHost() + "/v3/user/cloud/query")
                .tag("/v3/user/cloud/query")
                .addCommonParamV3New(cloudParams)
                .buildPostJson();
    }

    /**
     * Needs no session, only deviceId and from.
     */
    public UserCenterRequest getTourist(String deviceId, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("from", from);
        return post("/v4/tourist/get", params);
    }

    /**
     * Reads the session from UserCenterConfig's static syncCode, fp and ticket at build time
     * rather than from arguments, so the request reflects whatever those fields hold at the moment
     * of the call.
     */
    public UserCenterRequest bindThirdAccountV4(String type, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("token", token);
        params.put("syncCode", UserCenterConfig.syncCode);
        params.put("fp", UserCenterConfig.fp);
        params.put("ticket", UserCenterConfig.ticket);
        return post("/v4/user/third/bind", params);
    }

    /**
     * Uses the same session source as bindThirdAccountV4; only type names the account kind to
     * remove.
     */
    public UserCenterRequest unbindThirdAccountV4(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("syncCode", UserCenterConfig.syncCode);
        params.put("fp", UserCenterConfig.fp);
        params.put("ticket", UserCenterConfig.ticket);
        return post("/v4/user/third/unbind", params);
    }

    /**
     * Unlike the send step, this request carries no captcha fields.
     */
    public UserCenterRequest checkCodeForFindPasswordV4(String username, String way, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("way", way);
        params.put("code", code);
        return post("/v4/password/find/checkCode", params);
    }

    /**
     * way is passed through as given; like findPasswordV4, this request carries captcha fields.
     */
    public UserCenterRequest sendCodeForFindPasswordV4(String username, String way, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("way", way);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/password/find/sendCode", params);
    }

    /**
     * 找回密码第一步：按账号查绑定的手机和邮箱
     */
    public UserCenterRequest findPasswordV4(String username, String validate, String captchaToken) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("validate", validate);
        params.put("captchaToken", captchaToken);
        return post("/v4/password/find", params);
    }

    /**
     * 找回密码最后一步：用验证码换来的 token 设置新密码
     */
    public UserCenterRequest modifyPasswordV4(String username, String password, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("token", token);
        return post("/v4/password/find/reset", params);
    }

    /**
     * The session triple is passed explicitly, as in getUserInfoV4.
     */
    public UserCenterRequest getThirdNickNameV4(String syncCode, String fp, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        params.put("ticket", ticket);
        return post("/v4/user/third/nickname", params);
    }

    /**
     * 头像以文件上传，字段为 uploadFile
     */
    public UserCenterRequest uploadAvatorV4(String filePath, String syncCode, String fp) {
        // Keeps the same null-before-init contract as post, checked here because this builder does
        // not use post.
        if (mApplicationContext == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("syncCode", syncCode);
        params.put("fp", fp);
        // new File(filePath) throws NullPointerException for a null path, so callers must pass a
        // path; every upload is labelled image/jpeg, and the file is not inspected in this method.
        return new UserCenterRequest.Builder()
                .url(UserCenterConfig.getHost() + "/v4/user/avatar/upload")
                .tag("/v4/user/avatar/upload")
                .params(params)
                .file(new File(filePath))
                .mediaType(MediaType.parse("image/jpeg"))
                .buildPost();
    }
}
