/*
 * A plain Dialog subclass; CaptchaManager keeps instances by tag and dismisses them.
 */
package com.zendevan.captcha;

import android.app.Dialog;
import android.content.Context;

/**
 * 图形验证弹窗
 */
public class CaptchaDialog extends Dialog {
    public CaptchaDialog(Context context) {
        super(context);
    }
}
