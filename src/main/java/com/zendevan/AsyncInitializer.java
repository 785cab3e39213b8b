/*
 * Runs SDK start-up off the calling thread: start hands initInBackground to AsyncExecutor. That
 * task initialises, in order, the environment switcher, the user-center manager, third-party
 * login, and then either the network config or the captcha manager, with an optional account check
 * at the end. The login cloud config is read once from stored data, shared by the later steps, and
 * may be null.
 */
package com.zendevan;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galdetix.env.EnvSwitcher;
import com.zendevan.captcha.CaptchaManager;
import com.zendevan.config.UcDefaultConfig;
import com.zendevan.helper.AsyncExecutor;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.model.LoginCloudConfigEntity;
import com.zendevan.library1.util.DataUtil;
import com.zendevan.library1.util.JsonUtils;
import com.zendevan.library1.util.UcLog;

/**
 * 异步启动器，用于异步启动sdk初始化
 */
class AsyncInitializer {
    static void start(@NonNull Application application, @NonNull UcDefaultConfig ucConfig) {
        AsyncExecutor.execute(() -> initInBackground(application, ucConfig));
    }

    private static void initInBackground(Application application, UcDefaultConfig ucConfig) {
        final long t1 = System.currentTimeMillis();
        Thread.currentThread().setName("async-init");
        // Failures in the environment switcher are printed and swallowed, so the rest of start-up
        // still runs.
        try {
            EnvSwitcher.init(application);
            EnvSwitcher.register("用户中心SDK","usercenterSDK");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        UserCenter2345Manager.getInstance().init(application, 30L * 1000L);
        // 初始化第三方登录
        LoginCloudConfigEntity loginCloudConfig = JsonUtils.toObj(DataUtil.getString(application, "loginConfigV3"), LoginCloudConfigEntity.class);
        UserCenterSDK.getInstance().initThirdLogin(application, loginCloudConfig);
        // Only one of the two set-up paths runs; the captcha path passes null when no stored
        // config was parsed.
        if (ucConfig.isAutoRequest()) {
            UserCenterSDK.getInstance().initNetConfig(loginCloudConfig);
        } else {
            CaptchaManager.getInstance().init(application, loginCloudConfig == null ? null : loginCloudConfig.neConfig);
        }
        if (ucConfig.checkAccountAfterInit()) {
            UserCenterSDK.getInstance().checkAccount();
        }
        // Elapsed milliseconds across the whole background run, logged for start-up timing.
        final long take = System.currentTimeMillis() - t1;
        UcLog.i("AsyncInit", "app-async-launcher take:" + take);
    }
}
