/*
 * Shows short or long toasts from any thread by posting to the main looper. It uses the
 * application context from the manager singleton and skips a null context or empty text.
 */
package com.zendevan.library1.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendevan.library1.UserCenter2345Manager;

public class ToastUtils {
    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        final Context context = UserCenter2345Manager.getInstance().getApplicationContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Because the toast is posted, it appears after the current main-thread work finishes,
        // even when show is called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
    }
}
