/*
 * Hands out a zze from a volatile field that initially holds a Oooo000_2 built with null.
 */
package com.google.android.gms.internal.common;

public final class Oooo0_2 {
    private static final zze OooO00o = new Oooo000_2(null);
    private static volatile zze OooO0O0 = Oooo0_2.OooO00o;

    public static zze OooO00o() {
        return OooO0O0;
    }
}
