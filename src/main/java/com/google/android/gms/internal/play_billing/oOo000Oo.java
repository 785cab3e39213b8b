/*
 * A builder seeded from oO0.OooOoO(). Its setter OooO calls OooO0oO, stores i through access$6900,
 * and returns this builder so calls can be chained.
 */
package com.google.android.gms.internal.play_billing;

public final class oOo000Oo extends o0oO0O0o implements zzgm {
    oOo000Oo(oOo000o0 marker) {
        super(oO0.OooOoO());
    }

    public final oOo000Oo OooO(int i) {
        OooO0oO();
        oO0.access$6900((oO0) this.OooO0O0, i);
        return this;
    }

    private oOo000Oo() {
        super(null);
        throw null;
    }
}
