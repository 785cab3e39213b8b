/*
 * Runs each submitted task on the thread of the given Looper by posting it to a Handler bound to
 * that looper. execute returns without waiting for the task and does not check whether the post
 * succeeded.
 */
package com.google.android.gms.common.util.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.common.o000oOoO_2;

import java.util.concurrent.Executor;

@KeepForSdk
public class OooO00o_2 implements Executor {
    private final Handler OooO00o;

    @KeepForSdk
    public OooO00o_2(@NonNull Looper looper) {
        this.OooO00o = new o000oOoO_2(looper);
    }

    @Override
    public final void execute(@NonNull Runnable runnable) {
        this.OooO00o.post(runnable);
    }
}
