/*
 * Static helpers that read the package name from a Context, and give an empty string instead of
 * failing when the context is null.
 */
package app.common;

import android.content.Context;

/**
 * 应用包信息
 */
public class AppPackageUtil {

    /**
     * 包名；context 为空时返回空字符串
     */
    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * 应用 id，即安装包的包名
     */
    public static String getAppId(Context context) {
        return getPackageName(context);
    }
}
