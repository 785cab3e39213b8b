/*
 * A single eager instance holds the application context, the init config and the caller's
 * callbacks, and copies config values into static fields of UserCenterConfig that the request
 * builders read. Login state lives in four UserCenterConfig fields (fp, syncCode, ticket, cookie)
 * mirrored into local storage: updateAccountV4 writes them, signOut blanks them, and checkAccount
 * reloads them. Every request method builds its call from those in-memory fields, so init and then
 * a login or checkAccount must come first. Screens are opened by class name through startScreen,
 * which picks a context and skips anything not declared in the manifest.
 */
package com.zendevan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalrevex.account.UserCenterHttpHelper;
import com.zendevan.callback.ILoginCallBack;
import com.zendevan.callback.LogoutCallback;
import com.zendevan.callback.UserInfoRequestCallBack;
import com.zendevan.callback.UserLoginOutRequestCallBack;
import com.zendevan.config.UcDefaultConfig;
import com.zendevan.fastverify.aliapi.AliCheckLoginListener;
import com.zendevan.fastverify.aliapi.AliPhoneLoginAuthManager;
import com.zendevan.func.CheckBindOrModifyListener;
import com.zendevan.func.UserCenterSDKApi;
import com.zendevan.helper.ActivityStack;
import com.zendevan.helper.LoginFlags;
import com.zendevan.login.AliAuthService;
import com.zendevan.login.FastVerifyManager;
import com.zendevan.manager.LoginPageManager;
import com.zendevan.module.administration.ThirdNickNameCallback;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.LoginCloudConfigEntity;
import com.zendevan.library1.model.ThirdNickName;
import com.zendevan.library1.model.User;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.util.DataUtil;
import com.zendevan.library1.util.UcLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import expo.modules.usercenter.AliQuickLoginListener;
import expo.modules.usercenter.NetResponse;
import expo.modules.usercenter.RequestUserInfoCallback;
import expo.modules.usercenter.data.UserConfigData;

/**
 * 用户中心 SDK 入口：初始化、登录态、用户信息、退出与注销，以及打开用户中心各页面
 */
public class UserCenterSDK {
    /**
     * Created when the class loads, so getInstance never returns null, but the fields stay at
     * their defaults until init.
     */
    private static final UserCenterSDK INSTANCE = new UserCenterSDK();
    /**
     * Bound to the main looper so runInMainThread can post from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Application context from init; null until init runs.
     */
    private Context context;
    /**
     * Starts as a default config so getUiOption works before init, which replaces it.
     */
    private UcDefaultConfig config = new UcDefaultConfig();
    private UcInitCallBack initCallBack;
    /**
     * Set by toLoginActivity and called by loginSuccessV4 after the account is saved.
     */
    private ILoginCallBack loginCallBack;
    /**
     * Read by getAutoLoginCallback, and by autoLogin for its immediate failure.
     */
    private AutoLoginCallback autoLoginCallback;
    private UserInfoChangedCallback userInfoChangedCallback;
    private UserAccountCancelCallback accountCallback;
    /**
     * Only requestUserInfo reports to this; without it, the results are dropped.
     */
    private RequestUserInfoCallback requestUserInfoCallback;
    private PressBackTwiceCallback pressBackTwiceCallback;
    /**
     * A weak reference so the SDK never keeps a closed activity in memory; get may return null.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static UserCenterSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application, UcDefaultConfig ucConfig) {
        // Same as the three-argument init with no init callback.
        init(application, ucConfig, null);
    }

    /**
     * 配置写入 UserCenterConfig、接口可用后返回；第三方登录和账号恢复异步完成
     */
    public void init(Application application, UcDefaultConfig ucConfig, UcInitCallBack callBack) {
        this.context = application.getApplicationContext();
        this.config = ucConfig;
        this.initCallBack = callBack;
        UcLog.setDebug(ucConfig.isDebug());
        // An empty host keeps whatever HOST already holds instead of blanking it.
        if (!TextUtils.isEmpty(ucConfig.getHost())) {
            UserCenterConfig.HOST = ucConfig.getHost();
        }
        // nonNull stores empty strings in place of null, so after init these fields hold empty
        // text rather than null.
        UserCenterConfig.MID = nonNull(ucConfig.getMid());
        UserCenterConfig.UCSignKey = nonNull(ucConfig.getSignKey());
        UserCenterConfig.PACKAGE_NAME = nonNull(ucConfig.getPackageName());
        UserCenterConfig.CHANNEL = nonNull(ucConfig.getChannel());
        UserCenterConfig.WECHAT_APP_ID = nonNull(ucConfig.getWxAppId());
        UserCenterConfig.QQ_APP_ID = nonNull(ucConfig.getQqAppId());
        UserCenterConfig.sAliPhoneAuthSecret = nonNull(ucConfig.getAliAuthSecret());
        UserCenterConfig.setLoginType(ucConfig.getLoginType());
        UserCenterConfig.AES_KEY = nonNull(ucConfig.getAesKey());
        UserCenterConfig.AES_IV = nonNull(ucConfig.getAesIv());
        UserCenterConfig.API_ENCRYPT = ucConfig.isApiEncrypt();
        // Clears any activity recorded before this init.
        topActivity = new WeakReference<>(null);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both creating and resuming record the activity, so the latest one to appear or
                // return to the front wins.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            // Pausing, stopping and destroying leave the reference alone; it clears only when the
            // activity is garbage-collected.
            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // 接口在返回前可用：紧接着的请求不会因未初始化而拿不到
        UserCenter2345Manager.getInstance().init(application, 30L * 1000L);
        AsyncInitializer.start(application, ucConfig);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public Context getContext() {
        return context;
    }

    public UcDefaultConfig.UiOption getUiOption() {
        return config.getUiOption();
    }

    public UcInitCallBack getInitCallBack() {
        return initCallBack;
    }

    public ILoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public AutoLoginCallback getAutoLoginCallback() {
        return autoLoginCallback;
    }

    public void setAutoLoginCallback(AutoLoginCallback autoLoginCallback) {
        this.autoLoginCallback = autoLoginCallback;
    }

    /**
     * 用户中心页面自己的监听（如账号管理页），与接入方设置的回调一起收到变更
     */
    private final List<UserInfoChangedCallback> innerUserInfoChangedCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Fans one change out to every listener, the external callback first and then the inner ones
     * in the order they were added.
     */
    private final UserInfoChangedCallback userInfoChangedDispatcher = new UserInfoChangedCallback() {
        @Override
        public void onAvatarChanged() {
            for (UserInfoChangedCallback cb : allUserInfoChangedCallbacks()) {
                cb.onAvatarChanged();
            }
        }

        @Override
        public void onNicknameChanged(String nickname) {
            for (UserInfoChangedCallback cb : allUserInfoChangedCallbacks()) {
                cb.onNicknameChanged(nickname);
            }
        }

        @Override
        public void onPasswordChanged() {
            for (UserInfoChangedCallback cb : allUserInfoChangedCallbacks()) {
                cb.onPasswordChanged();
            }
        }

        @Override
        public void onPhoneChanged(String phone) {
            for (UserInfoChangedCallback cb : allUserInfoChangedCallbacks()) {
                cb.onPhoneChanged(phone);
            }
        }

        @Override
        public void onEmailChanged(String email) {
            for (UserInfoChangedCallback cb : allUserInfoChangedCallbacks()) {
                cb.onEmailChanged(email);
            }
        }
    };

    private List<UserInfoChangedCallback> allUserInfoChangedCallbacks() {
        // Copies the list so listeners added or removed during a dispatch take effect only on the
        // next change; for example, external E with inner A and B runs E, A, B.
        List<UserInfoChangedCallback> all = new java.util.ArrayList<>(innerUserInfoChangedCallbacks);
        if (userInfoChangedCallback != null) {
            all.add(0, userInfoChangedCallback);
        }
        return all;
    }

    public UserInfoChangedCallback getUserInfoChangedCallback() {
        // Returns null when nobody listens, so callers can skip the work; otherwise it returns the
        // dispatcher, never the external callback itself.
        return userInfoChangedCallback == null && innerUserInfoChangedCallbacks.isEmpty() ? null : userInfoChangedDispatcher;
    }

    public void addInnerUserInfoChangedCallback(UserInfoChangedCallback callback) {
        // Null is ignored, but the same listener added twice is called twice per change.
        if (callback != null) {
            innerUserInfoChangedCallbacks.add(callback);
        }
    }

    public void removeInnerUserInfoChangedCallback(UserInfoChangedCallback callback) {
        // Removes one occurrence; removing an unknown or null listener changes nothing.
        innerUserInfoChangedCallbacks.remove(callback);
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback userInfoChangedCallback) {
        this.userInfoChangedCallback = userInfoChangedCallback;
    }

    public UserAccountCancelCallback getAccountCallBack() {
        return accountCallback;
    }

    public void setAccountCallback(UserAccountCancelCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    public void setRequestUserInfoCallBack(RequestUserInfoCallback requestUserInfoCallback) {
        this.requestUserInfoCallback = requestUserInfoCallback;
    }

    public PressBackTwiceCallback getPressBackTwiceCallback() {
        return pressBackTwiceCallback;
    }

    public Activity getTopActivity() {
        // Null before any activity is created, or after the last recorded one is
        // garbage-collected.
        return topActivity.get();
    }

    public void runInMainThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns; from any other thread it runs
        // later on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // ***登录态***

    /**
     * 保存登录后的账号：内存与本地 "fpV4"、"syncCodeV4"、"ticketV4"、"Cookie"
     */
    public void updateAccountV4(Context context, String fp, String syncCode, String ticket, String cookie) {
        // Memory is set before storage, so requests made right after this call already carry the
        // new account.
        UserCenterConfig.fp = fp;
        UserCenterConfig.syncCode = syncCode;
        UserCenterConfig.ticket = ticket;
        UserCenterConfig.cookie = cookie;
        // The caller's context wins; null falls back to the one from init.
        Context ctx = context != null ? context : this.context;
        DataUtil.setStringToSharedPre(ctx, "fpV4", fp);
        DataUtil.setStringToSharedPre(ctx, "syncCodeV4", syncCode);
        DataUtil.setStringToSharedPre(ctx, "ticketV4", ticket);
        DataUtil.setStringToSharedPre(ctx, "Cookie", cookie);
        // The logged-in flag is set only after every field is saved.
        LoginFlags.setLoggedIn(true);
    }

    /**
     * 本地退出：清掉内存与本地保存的账号
     */
    public void signOut() {
        // Memory gets null but storage gets empty strings; checkAccount treats an empty ticket as
        // no account, so either form means logged out.
        UserCenterConfig.fp = null;
        UserCenterConfig.syncCode = null;
        UserCenterConfig.ticket = null;
        UserCenterConfig.cookie = null;
        for (String key : new String[]{"fpV4", "syncCodeV4", "ticketV4", "Cookie"}) {
            DataUtil.setStringToSharedPre(context, key, "");
        }
        LoginFlags.setLoggedIn(false);
    }

    /**
     * 从本地恢复上次登录的账号
     */
    public void checkAccount() {
        String ticket = DataUtil.getString(context, "ticketV4");
        // The ticket alone decides: with one stored, the other three are restored even if empty;
        // without one, memory and the flag are left as they are.
        if (TextUtils.isEmpty(ticket)) {
            return;
        }
        UserCenterConfig.ticket = ticket;
        UserCenterConfig.fp = DataUtil.getString(context, "fpV4");
        UserCenterConfig.syncCode = DataUtil.getString(context, "syncCodeV4");
        UserCenterConfig.cookie = DataUtil.getString(context, "Cookie");
        LoginFlags.setLoggedIn(true);
    }

    /**
     * tokenStatus 为 1 时身份有效；ticketStatus 为 1 时换发了新 ticket
     */
    public boolean handleTicket(String tokenStatus, String ticketStatus, String ticket) {
        // Uses a null-safe string compare: tokenStatus 1 with ticketStatus 0 returns true and
        // keeps the old ticket, while tokenStatus 0 returns false and changes nothing.
        if (!"1".equals(tokenStatus)) {
            return false;
        }
        // An empty new ticket never overwrites the current one, even when ticketStatus is 1.
        if ("1".equals(ticketStatus) && !TextUtils.isEmpty(ticket)) {
            UserCenterConfig.ticket = ticket;
        }
        return true;
    }

    /**
     * 自动登录换票：接口没有返回的 syncCode、fp、cookie 沿用本地保存的
     */
    public boolean handleTicketAutoLogin(String account, String sNumber, String deviceToken, String tokenStatus,
                                         String ticketStatus, String ticket, String syncCode, String fp, String i) {
        // When the token is rejected, none of the other fields change.
        if (!handleTicket(tokenStatus, ticketStatus, ticket)) {
            return false;
        }
        // Each empty reply value falls back to the matching argument: an empty syncCode uses
        // sNumber, an empty fp uses deviceToken, and an empty i uses account.
        UserCenterConfig.syncCode = TextUtils.isEmpty(syncCode) ? sNumber : syncCode;
        UserCenterConfig.fp = TextUtils.isEmpty(fp) ? deviceToken : fp;
        UserCenterConfig.cookie = TextUtils.isEmpty(i) ? account : i;
        return true;
    }

    public void loginSuccessV4(String cookie, String fp, String syncCode, String ticket, User user, int loginType) {
        // Saved first, so the login callback can already read the new account from
        // UserCenterConfig.
        updateAccountV4(context, fp, syncCode, ticket, cookie);
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccessV4(cookie, fp, syncCode, ticket, user, loginType);
        }
    }

    /**
     * 用本地保存的账号换票，结果回调 AutoLoginCallback
     */
    public void autoLogin(Context context, String cookie, String syncCode, String fp, String ticket) {
        // No ticket means no request: the failure callback gets status 1 and the given cookie at
        // once.
        if (TextUtils.isEmpty(ticket)) {
            if (autoLoginCallback != null) {
                autoLoginCallback.autoLoginFailResult(1, cookie);
            }
            return;
        }
        AutoLoginHelper.loginByTicket(cookie, syncCode, fp, ticket);
    }

    // ***用户信息***

    public void requestUserInfoV4(final UserInfoRequestCallBack callBack) {
        // Built from the in-memory account, so it reflects the last login, checkAccount or
        // signOut.
        UserCenterRequest request = UserCenter2345Manager.getInstance().getUserInfoV4(UserCenterConfig.syncCode, UserCenterConfig.fp, UserCenterConfig.ticket);
        // A null request fails at once with code -1, and nothing is sent.
        if (request == null) {
            if (callBack != null) {
                callBack.onFail(-1, "request is null");
            }
            return;
        }
        request.execute(new JsonCallback<CommonV4Response<User>>() {
            @Override
            public void onResponse(CommonV4Response<User> response) {
                // super runs first in every callback, so JsonCallback's own handling happens
                // before the caller is told.
                super.onResponse(response);
                if (callBack == null) {
                    return;
                }
                if (response == null) {
                    callBack.onFail(-1, "response is null");
                } else if (response.isSuccess() && response.data != null) {
                    callBack.onSuccess(response.data);
                } else {
                    callBack.onFail(response.code, response.message);
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                if (callBack != null) {
                    // Network errors always report code -1 with the exception's message, which may
                    // be null.
                    callBack.onFail(-1, error.getMessage());
                }
            }
        });
    }

    /**
     * 结果交给 setRequestUserInfoCallBack 设置的回调：userId 为 passid
     */
    public void requestUserInfo(Activity activity) {
        requestUserInfoV4(new UserInfoRequestCallBack() {
            @Override
            public void onSuccess(User user) {
                if (requestUserInfoCallback != null) {
                    UserConfigData data = new UserConfigData();
                    // passid is turned into text with String.valueOf, and only the id and nickname
                    // are passed on.
                    data.setUserId(String.valueOf(user.passid));
                    data.setNickName(user.nickname);
                    requestUserInfoCallback.success(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (requestUserInfoCallback != null) {
                    // The code and message are wrapped in a NetResponse, with the code as a
                    // string.
                    requestUserInfoCallback.onGetUserInfoFailure(new NetResponse(String.valueOf(code), message));
                }
            }
        });
    }

    /**
     * 已绑定的 QQ、微信昵称；未登录或请求失败时回调 null
     */
    public void getThirdNickName(final ThirdNickNameCallback callback) {
        UserCenterRequest request = UserCenter2345Manager.getInstance().getThirdNickNameV4(UserCenterConfig.syncCode, UserCenterConfig.fp, UserCenterConfig.ticket);
        // No request, an error, or an unsuccessful reply all reach the callback as null, so null
        // alone cannot say why the lookup failed.
        if (request == null) {
            callback.onThirdNickName(null);
            return;
        }
        request.execute(new JsonCallback<CommonV4Response<ThirdNickName>>() {
            @Override
            public void onResponse(CommonV4Response<ThirdNickName> response) {
                super.onResponse(response);
                callback.onThirdNickName(response != null && response.isSuccess() ? response.data : null);
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                callback.onThirdNickName(null);
            }
        });
    }

    // ***退出与注销***

    private UserCenterRequest logoutRequest() {
        // Shared by loginOut and logout; both send whatever account is in memory at call time.
        return UserCenter2345Manager.getInstance().logoutV4(UserCenterConfig.syncCode, UserCenterConfig.fp, UserCenterConfig.ticket);
    }

    public void loginOut(final UserLoginOutRequestCallBack callBack) {
        UserCenterRequest request = logoutRequest();
        if (request == null) {
            callBack.onFail(-1, "request is null");
            return;
        }
        request.execute(new JsonCallback<CommonV4Response<Void>>() {
            @Override
            public void onResponse(CommonV4Response<Void> response) {
                super.onResponse(response);
                // The server's answer is reduced to a boolean here, and the local account is left
                // untouched, unlike in logout.
                callBack.onResult(response != null && response.isSuccess());
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                callBack.onFail(-1, error.getMessage());
            }
        });
    }

    /**
     * 退出成功时同时清掉本地账号
     */
    public void logout(Context context, Activity activity, final LogoutCallback callback) {
        UserCenterRequest request = logoutRequest();
        if (request == null) {
            callback.onLogoutFailure(new NetResponse("-1", "request is null"));
            return;
        }
        request.execute(new JsonCallback<CommonV4Response<Void>>() {
            @Override
            public void onResponse(CommonV4Response<Void> response) {
                super.onResponse(response);
                // Only a successful reply clears the local account; on failure the user stays
                // logged in locally.
                if (response != null && response.isSuccess()) {
                    signOut();
                    callback.success();
                } else {
                    // Every failure uses a NetResponse, with -1 for a missing request, a missing
                    // reply or a network error.
                    callback.onLogoutFailure(response == null ? new NetResponse("-1", "response is null")
                            : new NetResponse(String.valueOf(response.code), response.message));
                }
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                callback.onLogoutFailure(new NetResponse("-1", error.getMessage()));
            }
        });
    }

    /**
     * 打开注销页，按账号的验证方式注销，成功后回调 UserAccountCancelCallback
     */
    public void cancelAccount(UserAccountCancelCallback callback) {
        // The callback is stored before the screen opens, so it is in place whenever the page
        // finishes.
        setAccountCallback(callback);
        toCancelAccountActivity();
    }

    // ***一键登录与第三方登录***

    public void checkAlQuickLogin(Activity activity, final AliQuickLoginListener listener) {
        AliPhoneLoginAuthManager.get().checkAliLoginEnv(activity, new AliCheckLoginListener() {
            @Override
            public void onSuccess(String phoneNumber, String protocolName, String vendor, String protocolUrl) {
                // Only the phone number goes on, as the message with code 200; the protocol and
                // vendor fields are dropped.
                listener.onResponse(new NetResponse("200", phoneNumber));
            }

            @Override
            public void onFail(int code, String message) {
                listener.onFailure(new NetResponse(String.valueOf(code), message));
            }
        });
    }

    public void initThirdLogin(Application application, LoginCloudConfigEntity loginCloudConfig) {
        UserCenterSDKApi.get().initAliLogin();
    }

    /**
     * 拉取登录云控配置（图形验证码、游客模式）
     */
    public void initNetConfig(LoginCloudConfigEntity loginCloudConfig) {
        UserCenterHttpHelper.fetchLoginConfig(context, "");
    }

    // ***页面***

    /**
     * 用户中心页面按类名打开，只打开清单里已声明的页面
     */
    private void startScreen(Context from, String className, Intent extras) {
        // The context comes from the caller first, then the last tracked activity, then the
        // application context; for example, a null from with a resumed activity uses that
        // activity.
        Context ctx = from != null ? from : (getTopActivity() != null ? getTopActivity() : context);
        if (ctx == null) {
            return;
        }
        // A given intent is reused as the launch intent, so its extras travel with it.
        Intent intent = extras != null ? extras : new Intent();
        intent.setClassName(ctx.getPackageName(), className);
        try {
            // Looking the component up first turns an undeclared screen into a log line instead of
            // an ActivityNotFoundException.
            ctx.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            UcLog.e("screen not declared: " + className);
            return;
        }
        if (!(ctx instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application context,
            // needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * 先试一键登录：取到本机号码时打开授权页，取不到时进入其他登录方式
     */
    public void toLoginActivity(Activity activity, boolean autoFinish, boolean fromHost, ILoginCallBack callBack) {
        // The callback and autoFinish are stored before any page opens, so every later path sees
        // them.
        this.loginCallBack = callBack;
        UserCenterConfig.autoFinish = autoFinish;
        // Started before the auth object and the error flag are read below.
        FastVerifyManager.getInstance().startFastVerify(activity);
        AliAuthService auth = FastVerifyManager.getInstance().getAliAuth();
        // A missing auth object or an earlier fast-verify error sends the user straight to the
        // other login page.
        if (auth != null && !UserCenterConfig.fastVerifyError) {
            auth.fetchLoginPhone(activity);
        } else {
            enterOtherLoginPage(activity);
        }
    }

    /**
     * 登录完成：关闭登录页和登录流程中打开的页面
     */
    public void finishLoginActivity() {
        // Login pages close first, then the activity stack.
        LoginPageManager.getInstance().finishAll();
        ActivityStack.getInstance().finishAll();
    }

    public void enterOtherLoginPage(Context context) {
        startScreen(context, "com.zendevan.activity.UCLoginActivity", null);
    }

    /**
     * 打开登录页，loginType（UcLoginType 的 typeName）排在登录方式的第一个
     */
    public void enterOtherLoginPage(Context context, String loginType) {
        // The type name goes in the PHONE_FIRST extra of the login screen.
        startScreen(context, "com.zendevan.activity.UCLoginActivity", new Intent().putExtra("PHONE_FIRST", loginType));
    }

    public void toUpdatePasswordActivity(Activity activity) {
        startScreen(activity, "com.zendevan.activity.ModifyPasswordActivity", null);
    }

    public void toChangePasswordActivity() {
        // With no caller activity, startScreen uses the last tracked activity or the application
        // context.
        startScreen(null, "com.zendevan.activity.ModifyPasswordActivity", null);
    }

    /**
     * 未绑定邮箱时打开绑定页；已绑定时打开显示原邮箱的修改页
     */
    public void toBindEmailActivity(final Activity activity) {
        // Type 1 asks about email; only the two email answers open a screen, and the phone answers
        // do nothing.
        UserCenterSDKApi.get().checkBindOrModify(1, new CheckBindOrModifyListener() {
            @Override
            public void onBindEmail() {
                startScreen(activity, "com.zendevan.activity.BindEmailActivity", null);
            }

            @Override
            public void onChangeEmail(String email) {
                startScreen(activity, "com.zendevan.activity.ModifyBindedEmailActivity", new Intent().putExtra("extra_email", email));
            }

            @Override
            public void onBindPhone() {
            }

            @Override
            public void onChangePhone(String phone) {
            }

            @Override
            public void onFail(int code, String message) {
                // A failed check opens the bind page, as if no email were bound.
                onBindEmail();
            }
        });
    }

    public void toBindPhoneActivity(Activity activity) {
        // bindType 1 and isV4 true are passed to the bind page as extras.
        startScreen(activity, "com.zendevan.activity.BindPhoneActivity", new Intent().putExtra("bindType", 1).putExtra("isV4", true));
    }

    public void toChangeAvatar(Activity activity, String defaultUrl) {
        startScreen(activity, "com.zendevan.activity.ChangeAvatorActivity", new Intent().putExtra("avatar_default_url", defaultUrl));
    }

    /**
     * 账号管理页上打开修改昵称页：保存后回到账号管理页，昵称已更新
     */
    public void toChangeNickname(Activity activity) {
        // The second start lands on top, so pressing back on the nickname page returns to the
        // admin page.
        startScreen(activity, "com.zendevan.module.administration.AdminPageActivity", null);
        startScreen(activity, "com.zendevan.activity.ModifyNicknameActivity", null);
    }

    public void toModifyNicknameActivity() {
        startScreen(null, "com.zendevan.activity.ModifyNicknameActivity", null);
    }

    /**
     * logoffType 1 注销本应用账号，0 与 2 注销联合账号
     */
    public void toCancelAccount(Activity activity, int logoffType) {
        // Only 1 picks the single-account screen; 0, 2 or any other value opens the union screen,
        // so 2 opens it with logoffType 2 as text.
        String screen = logoffType == 1 ? "com.zendevan.activity.SingleAccountActivity" : "com.zendevan.activity.UnionAccountLogoffActivity";
        // logoffType travels as a string, not an int, so the screen must read it as a string.
        startScreen(activity, screen, new Intent().putExtra("logoffType", String.valueOf(logoffType)));
    }

    public void toAllAccountActivity() {
        // Same screen and extra as toCancelAccount with logoffType 0.
        startScreen(null, "com.zendevan.activity.UnionAccountLogoffActivity", new Intent().putExtra("logoffType", "0"));
    }

    public void toCancelAccountActivity() {
        // Same as toCancelAccount with logoffType 1, but started from the last tracked activity.
        startScreen(null, "com.zendevan.activity.SingleAccountActivity", new Intent().putExtra("logoffType", "1"));
    }
}
