/*
 * Adapts a cancellation listener to a success listener: the Void result is ignored and onCanceled
 * fires. The token argument is not stored.
 */
package com.google.android.gms.tasks;

/**
 * Tells the token's listener once the token's backing task completes, which is how Oooo0_2 cancels.
 */
final class OooOOO0_2 implements OnSuccessListener<Void> {
    private final OnTokenCanceledListener OooO00o;

    OooOOO0_2(Oooo0_2 token, OnTokenCanceledListener onTokenCanceledListener) {
        this.OooO00o = onTokenCanceledListener;
    }

    @Override
    public final void onSuccess(Void unused) {
        this.OooO00o.onCanceled();
    }
}
