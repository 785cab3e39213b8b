/*
 * Message type with one shared default instance, created in the static block and registered with
 * o0O0OO0.OooOo00. OooO0o0 answers numbered requests coming from the base class.
 */
package com.google.android.gms.internal.play_billing;

public final class ooOOO0Oo extends o0O0OO0 implements zzgm {
    private static final ooOOO0Oo zzb;
    private int zzd;
    private int zzf;
    private zzfn zze = o0O0OO0.OooOOOO();
    private String zzg = "";

    static {
        ooOOO0Oo instance = new ooOOO0Oo();
        zzb = instance;
        o0O0OO0.OooOo00(ooOOO0Oo.class, instance);
    }

    private ooOOO0Oo() {
    }

    static ooOOO0Oo OooOo() {
        return zzb;
    }

    @Override // com.google.android.gms.internal.play_billing.o0O0OO0
    protected final Object OooO0o0(int i, Object arg0, Object arg1) {
        // Codes are shifted down by one. i=4 gives i2=3 and returns a fresh instance, i=6 returns
        // the shared default, i=5 returns a new oO0O0Oo0, and i=1 returns byte 1. Any unlisted
        // code throws.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return o0O0OO0.OooOOo0(zzb, "", new Object[]{"", "", "", ""});
            }
            if (i2 == 3) {
                return new ooOOO0Oo();
            }
            if (i2 == 4) {
                return new oO0O0Oo0(null);
            }
            if (i2 == 5) {
                return zzb;
            }
            throw null;
        }
        return (byte) 1;
    }
}
