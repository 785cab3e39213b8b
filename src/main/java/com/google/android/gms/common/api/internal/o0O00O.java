/*
 * Immutable pair of a ConnectionResult and an int. The result is first passed to
 * o000oOoO_2.OooOOo, and both values are set once and returned unchanged by the getters.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

final class o0O00O {
    private final ConnectionResult OooO0O0;
    private final int OooO00o;

    o0O00O(ConnectionResult connectionResult, int i) {
        com.google.android.gms.common.internal.o000oOoO_2.OooOOo(connectionResult);
        this.OooO0O0 = connectionResult;
        this.OooO00o = i;
    }

    final int OooO00o() {
        return this.OooO00o;
    }

    final ConnectionResult OooO0O0() {
        return this.OooO0O0;
    }
}
