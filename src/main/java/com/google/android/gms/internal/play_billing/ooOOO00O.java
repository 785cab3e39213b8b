/*
 * Builder-style wrapper around an oO0OO00 held in OooO0O0. Each setter first calls OooO0oO, then
 * writes through an oO0OO00 access method and returns this so calls can be chained.
 */
package com.google.android.gms.internal.play_billing;

public final class ooOOO00O extends o0oO0O0o implements zzgm {
    ooOOO00O(ooo0o ignored) {
        super(oO0OO00.OooOoOO());
    }

    public final ooOOO00O OooO(oO00O0o value) {
        OooO0oO();
        // The value is converted with OooO0o0 and cast to oO00OO0O before it is stored.
        oO0OO00.access$6900((oO0OO00) this.OooO0O0, (oO00OO0O) value.OooO0o0());
        return this;
    }

    public final ooOOO00O OooOO0(long value) {
        OooO0oO();
        oO0OO00.access$7100((oO0OO00) this.OooO0O0, value);
        return this;
    }

    private ooOOO00O() {
        super(null);
        throw null;
    }
}
