/*
 * zzc answers false for every class, so a caller that checks it before asking never reaches zzb,
 * which throws IllegalStateException.
 */
package com.google.android.gms.internal.play_billing;

// Factory that supports no message type.
final class oo0oO0 implements zzgj {
    @Override // com.google.android.gms.internal.play_billing.zzgj
    public final zzgi zzb(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override // com.google.android.gms.internal.play_billing.zzgj
    public final boolean zzc(Class cls) {
        return false;
    }
}
