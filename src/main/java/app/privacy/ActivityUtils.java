/*
 * Checks whether an Activity can still be used for UI work: it must be non-null, not finishing and
 * not destroyed. isActivityAlive gives the same answer.
 */
package app.privacy;

import android.app.Activity;

public class ActivityUtils {

    /**
     * 页面存在且未结束、未销毁
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return isAlive(activity);
    }
}
