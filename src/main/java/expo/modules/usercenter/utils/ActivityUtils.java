/*
 * Static checks for whether a Context or Activity can still be used for UI work. A null context
 * counts as dead, any other non-Activity context counts as alive, and Activity instances are
 * passed to isActivityDestroyed, which treats finishing the same as destroyed.
 */
package expo.modules.usercenter.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class ActivityUtils {
    /**
     * 判断某个 context 还是有效的
     * 有三种情况可能无效
     * 1. context 为空指针
     * 2. context 是 activity，但是这个 activity 已被销毁
     * 3. context 是 activity，但是这个 activity 被 finish
     *
     */
    public static boolean isActivityAlive(Context ctx) {
        if (ctx == null) {
            return false;
        }
        if (ctx instanceof Activity) {
            return !isActivityDestroyed((Activity) ctx);
        }
        // Application or service contexts get no lifecycle check here, so any non-null context
        // that is not an Activity is reported alive.
        return true;
    }


    /**
     * Activity 是否已经被销毁，判断了空指针、是否在结束和是否被销毁的情况
     *
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public static boolean isFragmentActivityDestroyed(FragmentActivity activity) {
        // Also treats the activity as gone once its support fragment manager reports destroyed,
        // even before isDestroyed on the activity itself.
        return activity == null || activity.getSupportFragmentManager() == null
                || activity.getSupportFragmentManager().isDestroyed() || activity.isFinishing();
    }
}
