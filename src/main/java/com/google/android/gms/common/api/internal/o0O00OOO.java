/*
 * Main-thread step that handles a failed connection for an o0oO0Ooo helper. It takes one of four
 * routes, chosen from the ConnectionResult held in o0O00O.
 */
package com.google.android.gms.common.api.internal;

import android.app.Dialog;

import androidx.annotation.MainThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;

final class o0O00OOO implements Runnable {
    final o0oO0Ooo OooO0O0;
    private final o0O00O OooO00o;

    o0O00OOO(o0oO0Ooo owner, o0O00O result) {
        this.OooO0O0 = owner;
        this.OooO00o = result;
    }

    @Override
    @MainThread
    public final void run() {
        if (!OooO0O0.OooO0O0) {
            return;
        }
        ConnectionResult connectionResult = OooO00o.OooO0O0();
        // First route: when OooO0o() holds, the helper starts GoogleApiActivity for its result
        // under request code 1.
        if (connectionResult.OooO0o()) {
            o0oO0Ooo helper = this.OooO0O0;
            helper.OooO00o.startActivityForResult(GoogleApiActivity.OooO00o(helper.OooO0O0(), com.google.android.gms.common.internal.o000oOoO_2.OooOOo(connectionResult.OooO0o0()), OooO00o.OooO00o(), false), 1);
        } else if (OooO0O0.OooO0o0.OooO0o0(OooO0O0.OooO0O0(), connectionResult.OooO0OO(), null) != null) {
            o0oO0Ooo helper = this.OooO0O0;
            helper.OooO0o0.Oooo0O0(helper.OooO0O0(), this.OooO0O0.OooO00o, connectionResult.OooO0OO(), 2, this.OooO0O0);
        } else if (connectionResult.OooO0OO() == 18) {
            o0oO0Ooo helper = this.OooO0O0;
            Dialog dialog = helper.OooO0o0.OooOooo(helper.OooO0O0(), helper);
            helper = this.OooO0O0;
            helper.OooO0o0.Oooo000(helper.OooO0O0().getApplicationContext(), new o0O00OO(this, dialog));
        } else {
            // Every other error goes to o0oO0Ooo.OooOOo along with the held value.
            o0oO0Ooo.OooOOo(this.OooO0O0, connectionResult, OooO00o.OooO00o());
        }
    }
}
