/*
 * A static initializer uses the o000Oo0_2 builder to make two values. One is for the package
 * "com.google.android.gms" and one is for "com.android.vending". Each builder is given a long
 * number and two zzag sequences made from o0000oo_2 entries, and OooO0o0 then produces the result.
 * A HashMap is also created empty.
 */
package com.google.android.gms.common;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.internal.common.zzag;
import com.google.errorprone.annotations.RestrictedInheritance;

import java.util.HashMap;

@RestrictedInheritance(allowedOnPath = ".*javatests/com/google/android/gmscore/integ/client/common/robolectric/.*",
        explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.",
        link = "go/gmscore-restrictedinheritance")
@KeepForSdk
@ShowFirstParty
public class OooO {
    /**
     * Holds the result built for "com.google.android.gms".
     */
    private static final o0OOO0o_2 OooO00o;
    private static final HashMap OooO0OO;
    /**
     * Holds the result built for "com.android.vending".
     */
    private static final o0OOO0o_2 OooO0O0;

    static {
        o000Oo0_2 builder = new o000Oo0_2();
        builder.OooO0Oo("com.google.android.gms");
        builder.OooO00o(204200000L);

        // gmsSource and vendingSourceReleaseSigning are reused by both builders below.
        o0000_2 gmsSource = o0000oo_2.OooO0Oo;

        // Here each list gets two entries through zzn, while the second builder uses zzm with only
        // one entry each.
        builder.OooO0OO(zzag.zzn(gmsSource.OooO0Oo(),

                o0000oo_2.OooO0O0.OooO0Oo()));

        o0000_2 vendingSourceReleaseSigning = o0000oo_2.OooO0OO;

        builder.OooO0O0(zzag.zzn(vendingSourceReleaseSigning.OooO0Oo(),

                o0000oo_2.OooO00o.OooO0Oo()));
        OooO00o = builder.OooO0o0();

        o000Oo0_2 google3PlayStoreConfigBuilder = new o000Oo0_2();
        google3PlayStoreConfigBuilder.OooO0Oo("com.android.vending");
        google3PlayStoreConfigBuilder.OooO00o(82240000L);

        google3PlayStoreConfigBuilder.OooO0OO(zzag.zzm(gmsSource.OooO0Oo()));

        google3PlayStoreConfigBuilder.OooO0O0(zzag.zzm(vendingSourceReleaseSigning.OooO0Oo()));
        OooO0O0 = google3PlayStoreConfigBuilder.OooO0o0();

        // Nothing in this class puts entries into this map.
        OooO0OO = new HashMap<>();
    }
}
