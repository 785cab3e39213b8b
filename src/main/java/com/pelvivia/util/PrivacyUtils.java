/*
 * Holds the grant flag in a volatile static that is false until set, so every thread sees the
 * latest value.
 */
package com.pelvivia.util;

/**
 * 用户是否同意隐私政策，由 WlbConfigure.submitPolicyGrantResult 提交
 */
public class PrivacyUtils {
    private static volatile boolean sUserPrivacyGrant;

    public static boolean getUserPrivacyGrant() {
        return sUserPrivacyGrant;
    }

    public static void setUserPrivacyGrant(boolean grant) {
        sUserPrivacyGrant = grant;
    }
}
