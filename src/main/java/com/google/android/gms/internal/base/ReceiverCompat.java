/*
 * Registers a broadcast receiver and returns the matching sticky intent, or null. With a null
 * receiver, the call only reads the current sticky broadcast.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class ReceiverCompat extends ContextCompat {
    @Deprecated
    @ResultIgnorabilityUnspecified
    @Nullable
    public static Intent registerReceiverCompat(Context context, @Nullable BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // The flags overload exists only from API 33; older devices use the two-argument call.
        if (SdkVersionCheck.isAtLeastApi33()) {
            // Inside this branch the ternary always yields 2, which is Context.RECEIVER_EXPORTED,
            // so the receiver can get broadcasts from other apps.
            return context.registerReceiver(broadcastReceiver, intentFilter, true != SdkVersionCheck.isAtLeastApi33() ? 0 : 2);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
