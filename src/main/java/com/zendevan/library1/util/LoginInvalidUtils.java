/*
 * Reads a response body and, when its top-level "code" is 401, clears the ticket, syncCode, fp and
 * cookie fields held in memory on UserCenterConfig.
 */
package com.zendevan.library1.util;

import com.zendevan.library1.UserCenterConfig;

import org.json.JSONObject;

/**
 * 接口返回登录失效（code 为 401）时清掉内存中的登录态
 */
public class LoginInvalidUtils {
    static final int CODE_LOGIN_INVALID = 401;

    public static void dealLoginInvalid(String json) {
        try {
            // optInt gives 0 for a missing or non-numeric code, so such bodies keep the login
            // state. Text that cannot be parsed as a JSON object throws, and the throw is ignored.
            if (new JSONObject(json).optInt("code") == CODE_LOGIN_INVALID) {
                UcLog.e("LoginInvalidUtils", "login invalid");
                UserCenterConfig.ticket = null;
                UserCenterConfig.syncCode = null;
                UserCenterConfig.fp = null;
                UserCenterConfig.cookie = null;
            }
        } catch (Exception e) {
            // 不是 json 时不处理
        }
    }
}
