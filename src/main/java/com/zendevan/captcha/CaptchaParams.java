/*
 * Per-check options: a fixed tag and a mutable style, built fluently.
 */
package com.zendevan.captcha;

/**
 * 一次图形验证的参数，tag 标识所在流程
 */
public class CaptchaParams {
    public final String tag;
    /**
     * 验证码的样式，由调用方的场景决定
     */
    public int style;

    private CaptchaParams(String tag) {
        this.tag = tag;
    }

    public static CaptchaParams forTag(String tag) {
        return new CaptchaParams(tag);
    }

    /**
     * Returns the same instance, so forTag(t).setStyle(s) reads as one expression.
     */
    public CaptchaParams setStyle(int style) {
        this.style = style;
        return this;
    }
}
