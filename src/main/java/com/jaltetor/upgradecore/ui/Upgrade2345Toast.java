/*
 * Shows short toasts through one shared instance whose Handler is bound to the main looper.
 * showShort always posts, even when called on the main thread, so the toast appears on a later
 * pass of the main loop rather than during the call.
 */
package com.jaltetor.upgradecore.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jaltetor.commonlib.utils.CommonUtil;

/**
 * 升级提示 Toast，任意线程调用都在主线程展示
 */
public class Upgrade2345Toast {
    private static final Upgrade2345Toast INSTANCE = new Upgrade2345Toast();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Upgrade2345Toast getInstance() {
        return INSTANCE;
    }

    public void showShort(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommonUtil.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
