/*
 * Applies the same 500 ms throttle to a ClickableSpan. The last-click time belongs to the span
 * instance, so one span reused in several TextViews shares a single window.
 */
package com.zendevan.listener;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 文字中可点击的一段，与 {@link UcClickFastListener} 一样丢弃过快的连续点击
 */
public abstract class UcClickFastSpan extends ClickableSpan {
    private static final long LIMIT_MILLIS = 500;
    private long lastClickTime;

    @Override
    public final void onClick(@NonNull View widget) {
        long now = System.currentTimeMillis();
        // Example: clicks at 1000 and 1400 ms deliver only the first. A click at 1500 ms is
        // delivered, since 1500 - 1000 is not below 500.
        if (now - lastClickTime < LIMIT_MILLIS && now >= lastClickTime) {
            return;
        }
        lastClickTime = now;
        onFastClick(widget);
    }

    public abstract void onFastClick(@NonNull View widget);
}
