/*
 * Immutable bundle of a target object, an int request code and an options value, kept as given in
 * public final fields.
 */
package com.google.android.gms.common.api.internal;

public final class o00O {
    public final o0O000o0 OooO00o;
    public final int OooO0O0;
    public final com.google.android.gms.common.api.OooOO0O_2 OooO0OO;

    public o00O(final o0O000o0 target, final int requestCode, final com.google.android.gms.common.api.OooOO0O_2 options) {
        this.OooO00o = target;
        this.OooO0O0 = requestCode;
        this.OooO0OO = options;
    }
}
