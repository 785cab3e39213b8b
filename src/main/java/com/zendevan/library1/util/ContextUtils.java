/*
 * Decides whether a context can still be used: null fails, a finishing or destroyed Activity
 * fails, and any other context passes.
 */
package com.zendevan.library1.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {
    /**
     * 上下文可用：非空，且不是正在结束或已销毁的 Activity
     */
    public static boolean checkContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
