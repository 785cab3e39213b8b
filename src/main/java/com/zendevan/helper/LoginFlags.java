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
}
