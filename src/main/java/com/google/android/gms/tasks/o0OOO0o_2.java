/*
 * Runnable that delivers a failed task's exception to the dispatcher's failure listener while
 * holding the dispatcher's lock.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

final class o0OOO0o_2 implements Runnable {
    final o0Oo0oo OooO0O0;
    final Task OooO00o;

    o0OOO0o_2(o0Oo0oo failureDispatcher, Task task) {
        this.OooO0O0 = failureDispatcher;
        this.OooO00o = task;
    }

    @Override
    public final void run() {
        // Checked again under the dispatcher's lock, since zzc may have cleared the listener.
        synchronized (o0Oo0oo.OooO0O0(OooO0O0)) {
            if (o0Oo0oo.OooO00o(OooO0O0) != null) {
                // getException must be non-null here, so running this for a task with no exception
                // throws instead of passing null.
                o0Oo0oo.OooO00o(OooO0O0).onFailure((Exception) Preconditions.checkNotNull(OooO00o.getException()));
            }
        }
    }
}
