/*
 * Holds an o00OOOO0 owner and a zak response, and passes both to the static o00OOOO0.OooO0OO when
 * run.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.signin.internal.zak;

final class o0o0Oo implements Runnable {
    final o00OOOO0 OooO0O0;
    final zak OooO00o;

    o0o0Oo(o00OOOO0 owner, zak response) {
        this.OooO0O0 = owner;
        this.OooO00o = response;
    }

    @Override
    public final void run() {
        o00OOOO0.OooO0OO(this.OooO0O0, this.OooO00o);
    }
}
