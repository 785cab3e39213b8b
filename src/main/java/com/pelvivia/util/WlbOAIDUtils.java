/*
 * Fronts an optional OAID module by calling static methods of com.pelvivia.oaid.WlbOAIDModule
 * through reflection, so the app still runs when that class is absent. Every public call first
 * resolves the class with loadOaidModule. When the class cannot be found, the call logs an error
 * and returns false, an empty string or nothing. A value passed to setOaid takes priority over the
 * module in getOaid. Reflection failures are printed and give the same defaults.
 */
package com.pelvivia.util;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * OAID相关逻辑位于 com.pelvivia.oaid.WlbOAIDModule 中，
 * 使用反射进行方法调用，对外暴露的是统一接口
 */
public class WlbOAIDUtils {

    /**
     * 用于OAID作为extra在intent中进行传递
     */
    public static final String EXTRA_KEY_OAID = "EXTRA_KEY_OAID";

    /**
     * Set through setOaid; once it is non-empty, getOaid returns it without consulting the module.
     */
    private static String externalOaid;

    /**
     * 是否已初始化
     * true 已经初始化结束，两种情况：初始化成功或初始化失败
     */
    public static boolean hasInited() {
        // True only when the module itself reports that initialization has finished, whether it
        // succeeded or failed.
        Class oaidModuleClass = loadOaidModule();
        if(oaidModuleClass == null){
            return false;
        }

        try {
            Method hasInitedMethod = oaidModuleClass.getDeclaredMethod("hasInited");
            hasInitedMethod.setAccessible(true);

            // The method is static, so invoke takes a null receiver, and the cast unboxes the
            // Boolean result.
            boolean hasInited = (boolean) hasInitedMethod.invoke(null);

            return hasInited;

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }

    public static void setOaid(String oaid) {
        externalOaid = oaid;
    }

    public static String getOaid() {
        String oaidRet = "";
        // An empty externalOaid counts as unset, so getOaid falls through to the module.
        if(!TextUtils.isEmpty(externalOaid))
        {
            return externalOaid;
        }

        Class oaidModuleClass = loadOaidModule();
        if(oaidModuleClass == null){
            return oaidRet;
        }

        try {
            Method getOaidMethod = oaidModuleClass.getDeclaredMethod("getOaid");
            getOaidMethod.setAccessible(true);

            oaidRet = (String) getOaidMethod.invoke(null);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return oaidRet;
    }

    /**
     * 加载OAID
     */
    public static void tryLoad() {
        Class oaidModuleClass = loadOaidModule();
        if(oaidModuleClass == null){
            return ;
        }

        try {
            Method tryLoadOaidMethod = oaidModuleClass.getDeclaredMethod("tryLoad");
            tryLoadOaidMethod.setAccessible(true);

            tryLoadOaidMethod.invoke(null);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * 初始化OAID的监听接口
     */
    public static abstract class OAIDInitListener {

        /**
         * OAID初始化结束
         *
         * @param isSucc 是否初始化成功
         */
        public abstract void onOaidInited(boolean isSucc, String oaid);
    }

    public static String getOaidNotifyAction(Context context){
        String oaidNotifyAction = "";
        Class oaidModuleClass = loadOaidModule();
        if(oaidModuleClass == null){
            return oaidNotifyAction;
        }

        try {
            // Looked up by exact signature, so the module must declare a static
            // getOaidNotifyAction(Context).
            Method initOaidMethod = oaidModuleClass.getDeclaredMethod(
                    "getOaidNotifyAction", Context.class);
            initOaidMethod.setAccessible(true);

            oaidNotifyAction = (String) initOaidMethod.invoke(null, context);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return oaidNotifyAction;
    }

    public static void initOaid(final Context context, final OAIDInitListener oaidInitListener, final int oaidInitTimeOut) {
        Class oaidModuleClass = loadOaidModule();
        if(oaidModuleClass == null){
            // With no module present, the listener is told at once that initialization failed,
            // with an empty OAID.
            if(oaidInitListener != null){
                oaidInitListener.onOaidInited(false, "");
            }
            return ;
        }

        try {
            // The signature must match exactly, including the primitive int timeout; the listener
            // object is passed through to the module unchanged.
            Method initOaidMethod = oaidModuleClass.getDeclaredMethod(
                    "initOaid", Context.class, OAIDInitListener.class, int.class);
            initOaidMethod.setAccessible(true);

            initOaidMethod.invoke(null, context, oaidInitListener, oaidInitTimeOut);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Each call repeats Class.forName and logs an error when the class is missing.
     */
    public static boolean hasOaidModule() {
        return (loadOaidModule() != null);
    }

    private static Class loadOaidModule(){
        Class oaidModuleClass = null;
        try {
            // Resolved by name, so renaming or moving the module class breaks every method here
            // without a compile error.
            oaidModuleClass = Class.forName("com.pelvivia.oaid.WlbOAIDModule");
        } catch (Throwable e) {
            WlbLogger.t("OAIDUtils").e("缺乏OAID模块，无法调用OAID");
        }

        return oaidModuleClass;
    }
}
