/*
 * Base for special permissions that are granted on a settings screen rather than in the runtime
 * dialog. Each subclass reports the state and creates the requester that runs the flow.
 */
package com.galdetix.epermission.base;

import android.app.Activity;
import android.content.Context;

import permission.callback.SimplePermissionCallback;

/**
 * 特殊权限（通知、通知监听、悬浮窗）请求基类：状态读取、设置页跳转
 */
public abstract class BasePermissionRequest<T extends BasePermissionRequester> {
    protected Context appContext;

    public BasePermissionRequest(Context context) {
        // Keeps the application context rather than the caller's. A null context leaves appContext
        // null.
        this.appContext = context != null ? context.getApplicationContext() : null;
    }

    public abstract boolean isGranted();

    public abstract void checkPermission(SimplePermissionCallback callback);

    public abstract T createRequester(SimplePermissionCallback callback);

    public abstract void openSettings(Activity activity, int requestCode);
}
