/*
 * A single shared zzfl check that accepts exactly 0 to 3; for example, 3 gives true while 4 or -1
 * gives false.
 */
package com.google.android.gms.internal.play_billing;

final class oOOoOOO0 implements zzfl {
    static final zzfl OooO00o = new oOOoOOO0();

    private oOOoOOO0() {
    }

    @Override
    public final boolean zza(int i) {
        return i == 0 || i == 1 || i == 2 || i == 3;
    }
}
