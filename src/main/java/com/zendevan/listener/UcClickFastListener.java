/*
 * Subclasses implement onFastClick. onClick is final so the throttle cannot be bypassed, and each
 * listener instance keeps its own last-click time.
 */
package com.zendevan.listener;

import android.view.View;

/**
 * 防止连续快速点击：间隔不足 500 毫秒的点击不会到达 onFastClick
 */
public abstract class UcClickFastListener implements View.OnClickListener {
    private static final long LIMIT_MILLIS = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // If the system clock moves backwards, now falls below lastClickTime and the click passes,
        // so a clock change cannot block clicks.
        if (now - lastClickTime < LIMIT_MILLIS && now >= lastClickTime) {
            return;
        }
        lastClickTime = now;
        onFastClick(v);
    }

    public abstract void onFastClick(View v);
}
