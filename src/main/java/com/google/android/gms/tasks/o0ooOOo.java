/*
 * Delivers any finished task, whatever its outcome, to a completion listener on a given executor:
 * zzd posts an o00oO0o runnable while a listener is set, and zzc clears it.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

final class o0ooOOo implements zzq {
    /**
     * Lock shared with o00oO0o, which reads the listener under it before calling onComplete.
     */
    private final Object OooO0O0 = new Object();
    private final Executor OooO00o;
    @Nullable
    private OnCompleteListener OooO0OO;

    public o0ooOOo(@NonNull Executor executor, @NonNull OnCompleteListener onCompleteListener) {
        this.OooO00o = executor;
        this.OooO0OO = onCompleteListener;
    }

    // Accessors used by the notifier runnable o00oO0o.
    static OnCompleteListener OooO00o(o0ooOOo completeDispatcher) {
        return completeDispatcher.OooO0OO;
    }

    static Object OooO0O0(o0ooOOo completeDispatcher) {
        return completeDispatcher.OooO0O0;
    }

    @Override
    public final void zzc() {
        synchronized (OooO0O0) {
            // After this, zzd returns early, and runnables that were already posted find null and
            // skip the call.
            OooO0OO = null;
        }
    }

    @Override
    public final void zzd(@NonNull Task task) {
        synchronized (OooO0O0) {
            if (OooO0OO == null) {
                return;
            }
        }
        OooO00o.execute(new o00oO0o(this, task));
    }
}
