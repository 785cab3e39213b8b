/*
 * Click contract that BaseDialog wraps in ThrottledClickListener for its buttons.
 */
package com.galdetix.permissionsdk.listener;

import android.view.View;

/**
 * 限制连续点击的点击回调
 */
public interface OnLimitClickListener {
    void onClick(View v);
}
