/*
 * Three outcomes of a graphic check; when checking is off, CaptchaManager sends an empty token
 * with false.
 */
package com.zendevan.captcha;

public interface CaptchaCallback {
    void onCaptchaResult(String token, boolean isValidate);

    void onFailed();

    void onValidateFailed();
}
