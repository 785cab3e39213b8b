/*
 * A builder seeded from oOO00000.OooOoo(). Each setter first calls OooO0oO, then writes its
 * argument to the message held in OooO0O0 through an oOO00000 access method, and returns this
 * builder for chaining.
 */
package com.google.android.gms.internal.play_billing;

public final class oOo00o00 extends o0oO0O0o implements zzgm {
    oOo00o00(oO marker) {
        super(oOO00000.OooOoo());
    }

    public final oOo00o00 OooO(boolean z) {
        OooO0oO();
        oOO00000.access$6900((oOO00000) this.OooO0O0, z);
        return this;
    }

    public final oOo00o00 OooOO0(int i) {
        OooO0oO();
        oOO00000.access$7600((oOO00000) this.OooO0O0, i);
        return this;
    }

    /**
     * The long value is passed through access$7100 unchanged, with no range check here.
     */
    public final oOo00o00 OooOO0O(long j) {
        OooO0oO();
        oOO00000.access$7100((oOO00000) this.OooO0O0, j);
        return this;
    }

    public final oOo00o00 OooOO0o(boolean z) {
        OooO0oO();
        oOO00000.access$7700((oOO00000) this.OooO0O0, true);
        return this;
    }

    /**
     * Running this constructor raises a NullPointerException through throw null, so builders can
     * only be made with the oO constructor.
     */
    private oOo00o00() {
        super(null);
        throw null;
    }
}
