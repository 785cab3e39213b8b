/*
 * Combines factories in array order. zzc is true when either of the first two reports support, and
 * zzb returns the result of the first one that does, or throws UnsupportedOperationException
 * naming the class.
 */
package com.google.android.gms.internal.play_billing;

// Delegates to the first of its two factories that supports the requested type.
final class oo0ooO implements zzgj {
    private final zzgj[] OooO00o;

    /**
     * The array is stored as passed. It needs at least two entries, because both loops index
     * positions 0 and 1 and ignore any further ones.
     */
    oo0ooO(zzgj... factories) {
        this.OooO00o = factories;
    }

    @Override // com.google.android.gms.internal.play_billing.zzgj
    public final zzgi zzb(Class cls) {
        for (int i = 0; i < 2; i++) {
            zzgj factory = this.OooO00o[i];
            if (factory.zzc(cls)) {
                return factory.zzb(cls);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override // com.google.android.gms.internal.play_billing.zzgj
    public final boolean zzc(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (this.OooO00o[i].zzc(cls)) {
                return true;
            }
        }
        return false;
    }
}
