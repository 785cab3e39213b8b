/*
 * Implementations report progress through the AliAuthListener given to setListener.
 * dismissAuthPage closes the authorization page.
 */
package com.zendevan.login;

import android.content.Context;

/**
 * 一键登录：取脱敏手机号打开授权页，用户确认后取 token 登录
 */
public interface AliAuthService {
    void setListener(AliAuthListener listener);

    void fetchLoginPhone(Context context);

    void startTokenLogin(Context context);

    void dismissAuthPage();
}
