/*
 * Base for runtime permission requests. Its public entry points only forward to abstract hooks, so
 * each subclass defines how checking, result handling, opening settings and task creation work,
 * while callers keep using the same method names.
 */
package com.galdetix.epermission.base;

import android.app.Activity;
import android.content.Context;

import permission.callback.PermissionResultCallback;

/**
 * 运行时权限请求基类：校验、申请、跳转设置页申请
 */
public abstract class BaseRequest<T extends PermissionTask> {
    /**
     * Stored as given, not converted to the application context. PermissionTask copies it and uses
     * it to launch PermissionActivity.
     */
    protected Context context;

    public BaseRequest(Context context) {
        this.context = context;
    }

    public abstract void checkPermissions(PermissionResultCallback callback);

    public abstract void handleResults(int[] grantResults, PermissionResultCallback callback);

    public abstract void launchForResult(Activity activity, int requestCode);

    public abstract T createTask(PermissionResultCallback callback);

    public abstract boolean isAllGranted();

    public abstract PermissionTask createSimpleRequestTask(PermissionResultCallback callback);

    /**
     * 是否已授予全部权限
     */
    public boolean isGranted() {
        return isAllGranted();
    }

    /**
     * 校验权限，结果通过回调返回
     */
    public void check(PermissionResultCallback callback) {
        checkPermissions(callback);
    }

    /**
     * 申请权限
     */
    public T request(PermissionResultCallback callback) {
        // Only delegates to createTask, so the subclass decides what the returned task holds.
        return createTask(callback);
    }

    /**
     * 跳转设置页申请权限，返回后重新校验
     */
    public PermissionTask requestForSetting(PermissionResultCallback callback) {
        // Delegates to createSimpleRequestTask, whose result is typed as PermissionTask rather
        // than T, so it does not need to match the request's main task type.
        return createSimpleRequestTask(callback);
    }
}
