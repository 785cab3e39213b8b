package env.bundle;

import app.common.EnvLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 活动导航器
 */
public class ActivityNavigator {

    /**
     * 提取Bundle内容
     */
    private static Bundle extractBundle(BundleBuilder... bundleBuilder) {
        // Only the first builder is used. Extra ones are ignored, and none or a null first builder
        // gives a null bundle.
        Bundle bd = null;
        if (null != bundleBuilder
                && bundleBuilder.length > 0
                && null != bundleBuilder[0]) {
            bd = bundleBuilder[0].getBundle();
        }
        return bd;
    }


    /**
     * 跳转至目标Activity
     *
     * @param intent 目标Activity标志的意图
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            // Starting from a non-Activity context, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK or Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            String[] messages = new String[3];
            messages[0] = "跳转Activity异常：";
            e.printStackTrace();
            messages[1] = Log.getStackTraceString(e);
            messages[2] = String.valueOf(intent);
            EnvLogger.logError(messages);
        }
    }

    /**
     * 启动其它Activity
     *
     * @param cls            目标Activity
     * @param clearTop       是否清除栈中目标Activity之上的实例
     */
    public static void start(Context packageContext, Class<? extends Activity> cls, boolean clearTop, BundleBuilder... bundleBuilder) {
        startWithBundle(packageContext, cls, clearTop, extractBundle(bundleBuilder));
    }

    /**
     * 启动其它Activity
     *
     * @param packageContext {@link Context}
     * @param cls            目标Activity
     * @param bundle         目标Activity需要的数据对象
     */
    public static void startWithBundle(Context packageContext, Class<? extends Activity> cls, boolean clearTop, Bundle... bundle) {
        launch(packageContext, cls, clearTop, bundle);
    }

    /**
     * 启动其它Activity
     *
     * @param packageContext {@link Context}
     * @param cls            目标Activity
     * @param bundle         目标Activity需要的数据对象
     */
    private static void launch(Context packageContext, Class<? extends Activity> cls,
                               boolean clearTop, Bundle... bundle) {
        Intent intent = new Intent();
        intent.setClass(packageContext, cls);
        // Only the first bundle is used; a missing or null entry adds no extras.
        if (bundle != null && bundle.length > 0 && bundle[0] != null) {
            intent.putExtras(bundle[0]);
        }

        if (clearTop) {
            // 清理打开的activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Goes through the safe path so that non-Activity contexts get the new-task flag.
        startActivitySafely(packageContext, intent);
    }


}
