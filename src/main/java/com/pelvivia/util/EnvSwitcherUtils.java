/*
 * Forwards each call to the static method of the same name on EnvSwitcher through reflection. An
 * Exception from the lookup or the call is printed rather than thrown, and each method then
 * returns its own default.
 */
package com.pelvivia.util;

import android.app.Application;

import com.galdetix.env.EnvSwitcher;

import java.lang.reflect.Method;

/**
 * 环境切换SDK反射中间层
 */
public class EnvSwitcherUtils {

    private static final String TAG = "EnvSdkUtils";

    /**
     * env init
     */
    public static void init(Application app) {
        Class aClass = null;
        Method m = null;
        try {
            aClass = EnvSwitcher.class;

            // getMethod finds only public methods, and invoke gets a null receiver because the
            // target is static.
            m = aClass.getMethod("init", Application.class);
            m.invoke(null, app);

            WlbLogger.t(TAG).d("环境切换SDK init 成功");
        } catch (Exception e) {
            e.printStackTrace();
            // Failure is only logged, so the caller gets no sign that init did not run.
            WlbLogger.t(TAG).d("环境切换SDK init 失败");
        }
    }

    public static void register(String env, String scache) {
        Class aClass = null;
        Method m = null;
        try {
            aClass = EnvSwitcher.class;
            m = aClass.getMethod("register", String.class, String.class);
            // Both strings are passed through unchanged; a failure is printed and ignored.
            m.invoke(null, env, scache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getProjectEnv(String env) {
        Class aClass = null;
        Method m = null;
        // Returns the empty string if the lookup or call fails, otherwise whatever EnvSwitcher
        // returns, including null.
        String result = "";
        try {
            aClass = EnvSwitcher.class;
            m = aClass.getMethod("getProjectEnv", String.class);
            result = (String) m.invoke(null, env);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 判断是否是线上环境
     */
    public static boolean isOnline(String env) {
        Class aClass = null;
        Method m = null;
        // Defaults to true, so a failed call treats the environment as online; a null result fails
        // to unbox with a NullPointerException, which is caught and leaves true.
        boolean result = true;
        try {
            aClass = EnvSwitcher.class;
            m = aClass.getMethod("isOnline", String.class);
            result = (boolean) m.invoke(null, env);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
