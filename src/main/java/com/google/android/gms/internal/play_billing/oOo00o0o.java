/*
 * A builder seeded from oO0OO00o.OooOo() that adds no setters. The oOo00ooO argument is never
 * read.
 */
package com.google.android.gms.internal.play_billing;

public final class oOo00o0o extends o0oO0O0o implements zzgm {
    oOo00o0o(oOo00ooO marker) {
        super(oO0OO00o.OooOo());
    }

    private oOo00o0o() {
        super(null);
        throw null;
    }
}
