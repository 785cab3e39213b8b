/*
 * Single API-level check shared by package code.
 */
package com.google.android.gms.internal.base;

import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;

final class SdkVersionCheck {
    /**
     * The annotation lets lint treat code guarded by this call as running on API 33 or above.
     */
    @ChecksSdkIntAtLeast(api = 33)
    static boolean isAtLeastApi33() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
