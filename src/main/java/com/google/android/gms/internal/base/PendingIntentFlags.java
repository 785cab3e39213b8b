/*
 * Equals PendingIntent.FLAG_MUTABLE on API 31 and above, and 0 below.
 */
package com.google.android.gms.internal.base;

import android.os.Build;

public final class PendingIntentFlags {
    public static final int FLAG_MUTABLE_COMPAT = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
