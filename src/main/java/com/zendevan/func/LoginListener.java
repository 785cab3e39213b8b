/*
 * Delivers session values, the User and the login type after login, or an error; fp comes before
 * syncCode here.
 */
package com.zendevan.func;

import com.zendevan.library1.model.User;

public interface LoginListener {
    void onLoginSuccess(String cookie, String fp, String syncCode, String ticket, User user, int loginType);

    void onLoginFailed(int code, String message);
}
