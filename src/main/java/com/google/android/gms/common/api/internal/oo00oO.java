/*
 * Worker-thread task that passes a Result to the transform obtained from o0's held object. It
 * sends the resulting PendingResult as message 0, or a thrown RuntimeException as message 1,
 * through o0's handler. The BasePendingResult.OooOOOo flag is set true while the transform runs.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

final class oo00oO implements Runnable {
    final Result OooO00o;
    final o0 OooO0O0;

    oo00oO(o0 owner, Result result) {
        this.OooO0O0 = owner;
        this.OooO00o = result;
    }

    @Override
    @WorkerThread
    public final void run() {
        try {
            BasePendingResult.OooOOOo.set(Boolean.TRUE);
            PendingResult pendingResult = com.google.android.gms.common.internal.o000oOoO_2.OooOOo(o0.OooO0OO(this.OooO0O0)).OooO0OO(this.OooO00o);
            o0 owner = this.OooO0O0;
            o0.OooO0Oo(owner).sendMessage(o0.OooO0Oo(owner).obtainMessage(0, pendingResult));
        } catch (RuntimeException e) {
            o0 owner = this.OooO0O0;
            o0.OooO0Oo(owner).sendMessage(o0.OooO0Oo(owner).obtainMessage(1, e));
        } finally {
            // In finally, the flag is reset and the result is handed to o0.OooO0oo, whether the
            // transform returned or threw.
            BasePendingResult.OooOOOo.set(Boolean.FALSE);
            o0.OooO0oo(this.OooO0O0, this.OooO00o);
            GoogleApiClient googleApiClient = (GoogleApiClient) o0.OooO0oO(this.OooO0O0).get();
            // The client fetched from o0.OooO0oO may be null, and then Oooo000 is not called.
            if (googleApiClient != null) {
                googleApiClient.Oooo000(this.OooO0O0);
            }
        }
    }
}
