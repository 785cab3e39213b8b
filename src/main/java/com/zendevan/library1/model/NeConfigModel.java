/*
 * Captcha settings from the cloud config; isYiDunOpen is true only when open equals 1.
 */
package com.zendevan.library1.model;

/**
 * 云控的图形验证码配置
 */
public class NeConfigModel {
    public int open;
    public String captchaId;

    public boolean isYiDunOpen() {
        return open == 1;
    }
}
