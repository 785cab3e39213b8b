package com.google.android.gms.internal.play_billing;

// Iterator whose elements come from zza() and which does not support removal.
abstract class oo00oO implements zzed {
    @Override // com.google.android.gms.internal.play_billing.zzed
    public final Object next() {
        return zza();
    }

    @Override // com.google.android.gms.internal.play_billing.zzed
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
