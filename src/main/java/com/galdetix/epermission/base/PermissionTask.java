/*
 * Base for one runtime-permission run bound to a request. The setters chain, so the callback and
 * permissions can be filled before start(). execute() launches PermissionActivity with the context
 * copied from the request and passes this task as the listener.
 */
package com.galdetix.epermission.base;

import android.content.Context;

import com.galdetix.epermission.PermissionActivity;
import com.galdetix.epermission.callback.PermissionExecutor;
import com.galdetix.epermission.callback.RequestListener;

import permission.callback.PermissionResultCallback;

/**
 * One run of a request: execute() opens PermissionActivity, which calls requestPermission and
 * hands the system's answer to dispatchResult.
 */
public abstract class PermissionTask<R extends BaseRequest> implements RequestListener, PermissionExecutor {
    protected final R request;
    protected final Context context;
    protected PermissionResultCallback callback;
    /**
     * Filled by setPermissions before the run starts. Subclasses read it both to make the request
     * and to sort the answer.
     */
    protected String[] permissions;

    public PermissionTask(R request) {
        this.request = request;
        // A null request leaves context null, and launch then receives that null.
        this.context = request != null ? request.context : null;
    }

    public PermissionTask<R> setCallback(PermissionResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionTask<R> setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public abstract void start();

    @Override
    public void execute() {
        PermissionActivity.launch(context, this);
    }
}
