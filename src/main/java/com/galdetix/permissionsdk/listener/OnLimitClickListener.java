package com.galdetix.permissionsdk.listener;

import android.view.View;

/**
 * 限制频率的点击回调
 */
public interface OnLimitClickListener {
    void onClick(View view);
}
