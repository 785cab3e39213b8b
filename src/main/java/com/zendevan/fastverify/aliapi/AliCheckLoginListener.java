/*
 * Receives the pre-login check: masked number, agreement name, vendor and agreement link, or an
 * error.
 */
package com.zendevan.fastverify.aliapi;

/**
 * 一键登录环境检查结果：脱敏手机号与运营商协议
 */
public interface AliCheckLoginListener {
    void onSuccess(String phoneNumber, String protocolName, String vendor, String protocolUrl);

    void onFail(int code, String message);
}
