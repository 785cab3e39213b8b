/*
 * Process-wide flags for login state and protocol agreement, both false at process start; volatile
 * makes each write visible to reads on other threads.
 */
package com.zendevan.helper;

/**
 * 当前进程是否已登录
 */
public class LoginFlags {
    private static volatile boolean sLoggedIn;

    public static void setLoggedIn(boolean loggedIn) {
        sLoggedIn = loggedIn;
    }

    public static boolean isLoggedIn() {
        return sLoggedIn;
    }

    /**
     * 登录页的协议勾选，各登录页共用
     */
    private static volatile boolean sProtocolChecked;

    public static void setProtocolChecked(boolean checked) {
        sProtocolChecked = checked;
    }

    public static boolean isProtocolChecked() {
        return sProtocolChecked;
    }
}
