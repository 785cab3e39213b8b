// Stand-in for the QQ open SDK's Tencent entry (QQ sign-in is a sign-in service, not rebuilt): QQ
// counts as installed when its package is; login hands the request (app id, scope) to QQ as an
// intent to its package started for result (11101) and keeps the listener of the pending login;
// QQ's reply, the user's choice, comes back through the activity's onActivityResult to
// onActivityResultData, which hands it to that listener: RESULT_OK with access_token and openid
// completes, an error_code fails, anything else cancels.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;
    private static IUiListener pendingListener;
    private final String appId;
    private static boolean permissionGranted;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ not installed", "no QQ app for " + appId));
            return -1;
        }
        if (TextUtils.isEmpty(appId)) {
            listener.onError(new UiError(-1, "no app id", "QQ needs the app id"));
            return -1;
        }
        pendingListener = listener;
        activity.startActivityForResult(new Intent("com.tencent.qq.LOGIN").setPackage(QQ_PACKAGE)
                .putExtra("appId", appId).putExtra("scope", scope), REQUEST_LOGIN);
        return 0;
    }

    /**
     * Empty in this stub, so nothing is cleared, whereas the QQ SDK's logout clears the stored
     * access token and openid of the session.
     */
    public void logout(Context context) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = pendingListener != null ? pendingListener : listener;
        if (requestCode != REQUEST_LOGIN || target == null) {
            return false;
        }
        pendingListener = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            target.onCancel();
        } else if (data.getIntExtra("error_code", 0) != 0) {
            target.onError(new UiError(data.getIntExtra("error_code", 0), data.getStringExtra("error_msg"), null));
        } else {
            Map<String, Object> reply = new HashMap<>();
            reply.put("openid", data.getStringExtra("openid"));
            reply.put("access_token", data.getStringExtra("access_token"));
            target.onComplete(new JSONObject(reply));
        }
        return true;
    }
}
