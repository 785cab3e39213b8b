/*
 * Keeps the Application and the debug flag in static fields that init sets. The Application
 * getters throw a RuntimeException until init has run.
 */
package com.jaltetor.commonlib.utils;

import android.app.Application;
import android.content.Context;

public class CommonUtil {
    private static Application application;
    /**
     * This is a boxed Boolean, so getDebug returns null before init.
     */
    private static Boolean debug;

    public static Application getApplication() {
        if (application == null) {
            throw new RuntimeException("You should call init first");
        }
        return application;
    }

    public static Context getContext() {
        if (application == null) {
            throw new RuntimeException("You should call init first");
        }
        return application.getApplicationContext();
    }

    public static Boolean getDebug() {
        return debug;
    }

    public static String getInstalledApkPath() {
        if (application == null) {
            throw new RuntimeException("You should call init first");
        }
        try {
            return application.getApplicationInfo().sourceDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reading sourceDir throws, so callers get null instead of an exception.
        return null;
    }

    public static void init(Application application, boolean debug, String logTag, String sharedTag) {
        if (application == null) {
            throw new RuntimeException("Application is null");
        }

        CommonUtil.application = application;
        CommonUtil.debug = debug;
        // This must come after the debug assignment, because initLog reads CommonUtil.getDebug()
        // to set its own flag.
        LogUtils.initLog(logTag);
        // For example, package "com.example.app" with sharedTag "_sp" gives the default
        // preferences name "com.example.app_sp".
        setSharedPreferencesName(getApplication().getPackageName() + sharedTag);
    }

    public static void setSharedPreferencesName(String name) {
        SPUtil.setDefaultName(name);
    }
}
