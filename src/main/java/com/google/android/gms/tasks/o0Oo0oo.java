/*
 * Delivers a failed task to a failure listener on a given executor. zzd filters out successful and
 * canceled tasks, then posts an o0OOO0o_2 runnable while a listener remains. zzc clears the
 * listener under the lock so that later tasks are dropped.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

final class o0Oo0oo implements zzq {
    private final Object OooO0O0 = new Object();
    private final Executor OooO00o;
    @Nullable
    private OnFailureListener OooO0OO;

    public o0Oo0oo(@NonNull Executor executor, @NonNull OnFailureListener onFailureListener) {
        this.OooO00o = executor;
        this.OooO0OO = onFailureListener;
    }

    /**
     * Static accessors expose the listener and the lock to other classes in the package.
     */
    static OnFailureListener OooO00o(o0Oo0oo failureDispatcher) {
        return failureDispatcher.OooO0OO;
    }

    static Object OooO0O0(o0Oo0oo failureDispatcher) {
        return failureDispatcher.OooO0O0;
    }

    @Override
    public final void zzc() {
        synchronized (OooO0O0) {
            this.OooO0OO = null;
        }
    }

    @Override
    public final void zzd(@NonNull Task task) {
        // Only tasks that neither succeeded nor were canceled reach the listener.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (OooO0O0) {
                if (this.OooO0OO == null) {
                    return;
                }
            }
            // The lock is released before posting, so execute runs outside it.
            this.OooO00o.execute(new o0OOO0o_2(this, task));
        }
    }
}
