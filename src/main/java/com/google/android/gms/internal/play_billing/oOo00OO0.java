/*
 * A single shared zzfl check that accepts i exactly when zzie.zzb(i) returns a non-null value.
 */
package com.google.android.gms.internal.play_billing;

final class oOo00OO0 implements zzfl {
    static final zzfl OooO00o = new oOo00OO0();

    private oOo00OO0() {
    }

    @Override
    public final boolean zza(int i) {
        return zzie.zzb(i) != null;
    }
}
