package com.jaltetor.upgradecore.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 弹窗按钮颜色，配置为空或无法解析时为 0（使用默认样式）
 */
public class PopupStyleUtil {
    public static int buildCustomStyle(String popupControlColor) {
        if (TextUtils.isEmpty(popupControlColor)) {
            return 0;
        }
        try {
            return Color.parseColor(popupControlColor);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
