/*
 * Posts, delays and cancels Runnables on the main thread through one shared Handler bound to the
 * main Looper; a null Runnable is ignored by every method.
 */
package permission.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void cancelOnMainThread(Runnable r) {
        if (r != null) {
            // Removes only pending posts of this same Runnable instance.
            MAIN_HANDLER.removeCallbacks(r);
        }
    }

    public static void runOnMainThreadDelayed(Runnable r, long delay) {
        if (r != null) {
            MAIN_HANDLER.postDelayed(r, delay);
        }
    }

    public static void runOnMainThread(Runnable r) {
        if (r != null) {
            MAIN_HANDLER.post(r);
        }
    }
}
