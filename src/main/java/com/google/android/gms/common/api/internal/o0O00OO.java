/*
 * Dismiss callback for the dialog shown by o0O00OOO. When run, it passes the owning helper to
 * o0oO0Ooo.OooOOoo, then dismisses the dialog if it is still showing.
 */
package com.google.android.gms.common.api.internal;

import android.app.Dialog;

final class o0O00OO extends o00O0_2 {
    final o0O00OOO OooO0O0;
    final Dialog OooO00o;

    o0O00OO(o0O00OOO owner, Dialog dialog) {
        super();
        this.OooO0O0 = owner;
        this.OooO00o = dialog;
    }

    @Override
    public final void OooO00o() {
        o0oO0Ooo.OooOOoo(OooO0O0.OooO0O0);
        if (OooO00o.isShowing()) {
            OooO00o.dismiss();
        }
    }
}
