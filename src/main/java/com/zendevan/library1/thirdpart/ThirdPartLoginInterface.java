/*
 * Contract for a third-party login provider: start a login, log out, drop callbacks, and receive
 * forwarded activity results.
 */
package com.zendevan.library1.thirdpart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 第三方登录（QQ、微信）
 */
public interface ThirdPartLoginInterface {
    void login(Activity activity);

    void logout(Context context);

    void removeCallBack();

    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
