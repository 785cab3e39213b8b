/*
 * Runs one special-permission flow. requestPermission may first hand control to the callback for a
 * rationale. execute launches PermissionActivity with this object as its listener. dispatchResult
 * does not read the system's arrays and asks the request for the current state instead.
 */
package com.galdetix.epermission.base;

import android.content.Context;

import com.galdetix.epermission.PermissionActivity;
import com.galdetix.epermission.callback.PermissionExecutor;
import com.galdetix.epermission.callback.RequestListener;

import permission.callback.SimplePermissionCallback;

/**
 * Opens the request's settings screen from PermissionActivity and, once the user comes back,
 * reads the state again and hands it to the callback.
 */
public abstract class BasePermissionRequester<R extends BasePermissionRequest> implements RequestListener, PermissionExecutor {
    protected final R request;
    protected final Context appContext;
    protected SimplePermissionCallback callback;

    public BasePermissionRequester(R request) {
        this.request = request;
        // Shares the request's application context, and a null request leaves it null.
        this.appContext = request != null ? request.appContext : null;
    }

    public void setCallback(SimplePermissionCallback callback) {
        this.callback = callback;
    }

    public void requestPermission() {
        // When shouldShowRationale returns true, the callback takes over and later calls execute()
        // or cancel() on this requester. With no callback, or when it returns false, the settings
        // screen opens at once.
        if (callback == null || !callback.shouldShowRationale(appContext, this)) {
            execute();
        }
    }

    @Override
    public void execute() {
        PermissionActivity.launch(appContext, this);
    }

    @Override
    public void cancel() {
        // Cancelling only reports onFailure, and no settings screen is opened.
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void dispatchResult(String[] permissions, int[] grantResults) {
        // The permissions and grantResults arrays are ignored. The request re-reads the real state
        // and reports it to the callback itself.
        request.checkPermission(callback);
    }
}
