/*
 * Bridges token cancellation to the task: onCanceled reaches the source's task through the static
 * accessor OooO0o and calls zzc on it.
 */
package com.google.android.gms.tasks;

/**
 * Cancels the source's task when its cancellation token is canceled.
 */
final class o000000O_2 implements OnTokenCanceledListener {
    private final TaskCompletionSource OooO00o;

    o000000O_2(TaskCompletionSource taskCompletionSource) {
        this.OooO00o = taskCompletionSource;
    }

    @Override
    public final void onCanceled() {
        TaskCompletionSource.OooO0o(this.OooO00o).zzc();
    }
}
