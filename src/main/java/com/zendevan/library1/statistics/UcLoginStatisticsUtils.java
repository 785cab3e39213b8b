/*
 * Maps login type names to page names and records login page events, which only go to the debug
 * log through UcLog.
 */
package com.zendevan.library1.statistics;

import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.util.UcLog;

/**
 * 登录页埋点：页面、登录方式、状态和附加信息
 */
public class UcLoginStatisticsUtils {
    private static final String TAG = "UcLoginStatistics";

    /**
     * 登录方式对应的页面名
     */
    public static String getLoginPageName(String loginType) {
        if (UcLoginType.PASSWORD.getTypeName().equals(loginType)) {
            return "mmlogin";
        } else if (UcLoginType.WX.getTypeName().equals(loginType)) {
            return "wxlogin";
        } else if (UcLoginType.QQ.getTypeName().equals(loginType)) {
            return "qqlogin";
        }
        // Phone, email, null and any unknown name all fall back to the phone login page name.
        return "sjhlogin";
    }

    public static void sendLoginPageEvent(String page, String type, String status) {
        // The shorter overloads fill the missing extras with empty strings.
        sendLoginPageEvent(page, type, status, "", "");
    }

    public static void sendLoginPageEvent(String page, String type, String status, String extra) {
        sendLoginPageEvent(page, type, status, extra, "");
    }

    public static void sendLoginPageEvent(String page, String type, String status, String extra, String extra2) {
        // The extras are joined with a space, so an empty extra2 leaves a trailing space.
        UcLog.d(TAG, "page=" + page + " type=" + type + " status=" + status + " extra=" + extra + " " + extra2);
    }
}
