/*
 * Two-step contract. requestPermission receives the hosting Activity to start the request, and
 * dispatchResult later receives the permission names and grant codes.
 */
package com.galdetix.epermission.callback;

import android.app.Activity;

/**
 * Runs one request inside PermissionActivity and takes its result back.
 */
public interface RequestListener {
    void requestPermission(Activity activity);

    void dispatchResult(String[] permissions, int[] grantResults);
}
