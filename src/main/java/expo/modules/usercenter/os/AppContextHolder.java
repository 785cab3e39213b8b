/*
 * Static accessor that returns the application AppEnv holds, for code that has no Context of its
 * own.
 */
package expo.modules.usercenter.os;

import android.content.Context;

import expo.modules.usercenter.utils.AppEnv;

/**
 * 全局 Context，取自 {@link AppEnv} 保存的 application
 */
public class AppContextHolder {

    public static Context getContext() {
        return AppEnv.getApplication();
    }
}
