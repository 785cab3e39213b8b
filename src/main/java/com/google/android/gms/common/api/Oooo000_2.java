/*
 * Abstract transform from a result R to a pending result S. Subclasses convert in OooO0OO, which
 * runs on a worker thread and may return null. OooO0O0 passes a status through unchanged unless
 * overridden. OooO00o wraps a status in an o00OOO0.
 */
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.internal.o00OOO0;

public abstract class Oooo000_2<R extends Result, S extends Result> {
    @NonNull
    public final PendingResult<S> OooO00o(@NonNull Status status) {
        return new o00OOO0<>(status);
    }

    @NonNull
    public Status OooO0O0(@NonNull Status status) {
        return status;
    }

    @Nullable
    @WorkerThread
    public abstract PendingResult<S> OooO0OO(@NonNull R r);
}
