/*
 * Runnable that o0ooOOo posts to its executor to deliver a finished task to its completion
 * listener.
 */
package com.google.android.gms.tasks;

final class o00oO0o implements Runnable {
    final o0ooOOo OooO0O0;
    final Task OooO00o;

    o00oO0o(o0ooOOo completeDispatcher, Task task) {
        this.OooO0O0 = completeDispatcher;
        this.OooO00o = task;
    }

    @Override
    public final void run() {
        synchronized (o0ooOOo.OooO0O0(OooO0O0)) {
            // Rechecks under the dispatcher's lock because zzc may clear the listener after this
            // runnable was posted.
            if (o0ooOOo.OooO00o(OooO0O0) != null) {
                o0ooOOo.OooO00o(OooO0O0).onComplete(OooO00o);
            }
        }
    }
}
