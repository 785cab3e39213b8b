/*
 * Static entry point that forwards initialisation, registration, default-environment, debug and
 * settings-page calls to EnvSwitcher2. Except setDefaultEnv and isOnline, each call is wrapped so
 * exceptions are printed instead of reaching the caller; most also log through EnvLogger.
 */
package com.galdetix.env;

import env.core.ContextHolder;
import env.core.EnvSwitcher2;

import app.common.EnvLogger;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class EnvSwitcher {

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // A null context is ignored without logging; otherwise the application context is passed
        // on, not the one given.
        if (null != context) {
            init(context.getApplicationContext(), null);
        }
    }

    /**
     * 初始化
     *
     * @param application
     */
    public static void init(Application application) {
        init(application, null);
    }

    /**
     * 初始化
     *
     * @param app
     */
    public static void init(Context app, EnvSwitcherConfig config) {
        try {
            // A null config is passed through unchanged by the single-argument overloads.
            EnvSwitcher2.init(app, config);
        } catch (Exception e) {
            e.printStackTrace();
            EnvLogger.logError("初始化异常：", Log.getStackTraceString(e));
        }
    }

    /**
     * 设置环境
     *
     * @param name        当前项目的名称
     * @param projectName 当前项目的环境标识
     */
    public static void register(String name, String projectName) {
        try {
            // name is the display name and projectName the tag, matching registerEnv's desc and
            // tag.
            EnvSwitcher2.saveProjectEnv(name, projectName);
        } catch (Exception e) {
            e.printStackTrace();
            EnvLogger.logError("注册异常：", Log.getStackTraceString(e));
        }
    }

    /**
     * 设置宿主默认环境
     *
     * @param envTag 环境的标签
     */
    public static void setDefaultEnv(String envTag) {
        setDefaultEnv(envTag, null);
    }

    /**
     * 设置宿主默认环境
     *
     * @param context 上下文
     * @param envTag  当前环境的标签
     */
    public static void setDefaultEnv(String envTag, Context context) {
        // The context is optional; when given, ContextHolder is set before the default is stored.
        // Unlike the other calls, exceptions here reach the caller.
        if (null != context) {
            ContextHolder.init(context);
        }
        EnvSwitcher2.setDefaultEnv(envTag);
    }

    /**
     * 设置日志
     *
     * @param debug
     */
    public static void setDebugMode(boolean debug) {
        try {
            EnvSwitcher2.setDebugMode(debug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ***openCall , eventCall***

    /**
     * 打开环境设置页
     */
    public static void openEnvSettings() {
        try {
            EnvSwitcher2.openEnvPage();
        } catch (Exception e) {
            e.printStackTrace();
            EnvLogger.logError("打开设置页异常：", Log.getStackTraceString(e));
        }
    }

    // ***getCall***

    /**
     * 获取指定项目环境，出错时返回"online"
     *
     * @param tag 项目标识
     * @return 项目环境
     */
    public static String getProjectEnv(String tag) {
        // Returned only when EnvSwitcher2 throws; a null result from it is passed through as is.
        String env = "online";
        try {
            env = EnvSwitcher2.getProjectEnv(tag);
        } catch (Exception e) {
            e.printStackTrace();
            EnvLogger.logError("获取项目网络环境异常：", Log.getStackTraceString(e));
        }
        return env;
    }

    /**
     * 是否在线
     *
     * @param env
     * @return true是线上环境，否则为非真实环境
     */
    public static boolean isOnline(String env) {
        // Empty or null counts as online, matching the "online" fallback for unresolved
        // environments: isOnline("") is true, isOnline("test") is false.
        if (TextUtils.isEmpty(env) || TextUtils.equals(env, "online")) {
            return true;
        } else {
            return false;
        }
    }


}
