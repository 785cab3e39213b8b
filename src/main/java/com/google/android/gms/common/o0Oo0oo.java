/*
 * Pairs a package name with its Oooo0_2 verification result. Other classes in the package read the
 * two fields through the static accessors, OooO00o for the result and OooO0O0 for the name.
 */
package com.google.android.gms.common;

import androidx.annotation.NonNull;

final class o0Oo0oo {
    private final String OooO00o;
    private final Oooo0_2 OooO0O0;

    o0Oo0oo(@NonNull String packageName, @NonNull Oooo0_2 result) {
        this.OooO00o = packageName;
        this.OooO0O0 = result;
    }

    static Oooo0_2 OooO00o(o0Oo0oo request) {
        return request.OooO0O0;
    }

    static String OooO0O0(o0Oo0oo request) {
        return request.OooO00o;
    }
}
