/*
 * Failure carries only the status and the cookie; UserCenterSDK.autoLogin sends status 1 when the
 * ticket is empty.
 */
package com.zendevan;

import com.zendevan.library1.model.User;

/**
 * 自动登录结果
 */
public interface AutoLoginCallback {
    void autoLoginResultSuccess(int loginStatus, String cookie, String syncCode, String fp, String ticket, User user);

    void autoLoginFailResult(int loginStatus, String cookie);
}
