// Stand-in for the one-click phone login SDK's PhoneNumberAuthHelper. The carrier's gateway answers
// one-click login; this host has no SIM, so by default the environment is unavailable. A test plays
// the carrier with setCarrier: the masked number and agreement it shows, and the token it issues.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static final PhoneNumberAuthHelper INSTANCE = new PhoneNumberAuthHelper();
    private static LoginPhoneInfo carrierPhone;
    private static String carrierToken;
    private String authSdkInfo;

    public static PhoneNumberAuthHelper getInstance(Context context) {
        return INSTANCE;
    }

    public static void setCarrier(LoginPhoneInfo phone, String token) {
        carrierPhone = phone;
        carrierToken = token;
    }

    public void setAuthSDKInfo(String info) {
        // Stored but never checked; the SDK needs a valid key to issue tokens.
        authSdkInfo = info;
    }

    public boolean checkEnvAvailable() {
        return carrierPhone != null;
    }

    public void getLoginMaskPhone(int timeout, OnLoginPhoneListener listener) {
        // Answers before returning, on the caller's thread; the SDK answers later, after reaching
        // the carrier.
        if (carrierPhone == null) {
            listener.onGetFailed(result("600008", "no SIM card", null));
        } else {
            listener.onGetLoginPhone(carrierPhone);
        }
    }

    public void getLoginToken(int timeout, TokenResultListener listener) {
        if (carrierToken == null) {
            listener.onTokenFailed(result("600011", "get token failed", null));
        } else {
            listener.onTokenSuccess(result("600000", "success", carrierToken));
        }
    }

    private static String result(String code, String msg, String token) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("token", token).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
