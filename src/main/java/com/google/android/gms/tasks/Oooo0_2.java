/*
 * Cancellation token backed by a private zzw task: cancellation counts as requested once that task
 * completes, and OooO0OO completes it with a null result.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

final class Oooo0_2 extends CancellationToken {
    private final zzw OooO00o = new zzw();

    @Override
    public final boolean isCancellationRequested() {
        return this.OooO00o.isComplete();
    }

    @Override
    public final CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener onTokenCanceledListener) {
        // Listeners run on the main thread after the task succeeds.
        this.OooO00o.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OooOOO0_2(this, onTokenCanceledListener));
        return this;
    }

    public final void OooO0OO() {
        this.OooO00o.zze(null);
    }
}
