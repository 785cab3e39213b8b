/*
 * Delivers auto-login session values and the User, or an error; syncCode comes before fp here,
 * unlike in LoginListener.
 */
package com.zendevan.func;

import com.zendevan.library1.model.User;

public interface AutoLoginListener {
    void autoLoginResultSuccess(int source, String cookie, String syncCode, String fp, String ticket, User user);

    void autoLoginFailResult(int error, String errorMsg);
}
