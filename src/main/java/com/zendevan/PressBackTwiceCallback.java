/*
 * UserCenterSDK hands it out through getPressBackTwiceCallback, and it may be null.
 */
package com.zendevan;

/**
 * 登录页连按两次返回键时回调，回调后关闭登录页
 */
public interface PressBackTwiceCallback {
    void onPressBackTwice();
}
