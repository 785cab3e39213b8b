/*
 * Wraps a UcOnLimitClickListener as a View.OnClickListener, so throttling is added by composition
 * instead of subclassing. A null listener is accepted and receives nothing.
 */
package com.zendevan.listener;

import android.view.View;

/**
 * 把点击交给 {@link UcOnLimitClickListener}，两次点击间隔不足 LIMIT_MILLIS 的后一次丢弃
 */
public class UcOnLimitClickHelper implements View.OnClickListener {
    private static final long LIMIT_MILLIS = 500;
    private final UcOnLimitClickListener listener;
    private long lastClickTime;

    public UcOnLimitClickHelper(UcOnLimitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < LIMIT_MILLIS && now >= lastClickTime) {
            return;
        }
        // The time is recorded before the null check, so the 500 ms window applies even when no
        // listener is set.
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
