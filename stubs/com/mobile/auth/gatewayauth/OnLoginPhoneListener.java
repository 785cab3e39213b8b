// Stand-in for the one-click phone login SDK's OnLoginPhoneListener (a carrier sign-in service, not rebuilt).
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public interface OnLoginPhoneListener {
    void onGetLoginPhone(LoginPhoneInfo info);

    void onGetFailed(String result);
}
