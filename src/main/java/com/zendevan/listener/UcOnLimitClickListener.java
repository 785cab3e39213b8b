/*
 * The callback UcOnLimitClickHelper invokes for clicks that pass its throttle.
 */
package com.zendevan.listener;

import android.view.View;

/**
 * 限制点击频率后收到的点击
 */
public interface UcOnLimitClickListener {
    void onClick(View v);
}
