/*
 * Counterpart of o0O0O0o0 that writes the manager's OooOO0o slot under the same lock, record, then
 * OooOOOo sequence. zab records success without storing the Bundle. zac reports a suspension to
 * the OooO0oo listener unless OooOOo0 holds; in that case, it clears the flag and lets OooOOO
 * handle it.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

final class o0O0OOO0 implements zabz {
    final o00oO0o OooO00o;

    o0O0OOO0(o00oO0o manager, o0O0OO0 token) {
        this.OooO00o = manager;
    }

    @Override
    public final void zaa(@NonNull ConnectionResult connectionResult) {
        o00oO0o.OooOO0(this.OooO00o).lock();
        try {
            o00oO0o.OooOO0o(this.OooO00o, connectionResult);
            o00oO0o.OooOOOo(this.OooO00o);
        } finally {
            o00oO0o.OooOO0(this.OooO00o).unlock();
        }
    }

    @Override
    public final void zab(@Nullable Bundle bundle) {
        o00oO0o.OooOO0(this.OooO00o).lock();
        try {
            o00oO0o.OooOO0o(this.OooO00o, ConnectionResult.OooOooO);
            o00oO0o.OooOOOo(this.OooO00o);
        } finally {
            o00oO0o.OooOO0(this.OooO00o).unlock();
        }
    }

    @Override
    public final void zac(int actual, boolean expected) {
        o00oO0o.OooOO0(this.OooO00o).lock();
        try {
            if (o00oO0o.OooOOo0(this.OooO00o)) {
                o00oO0o.OooOOO0(this.OooO00o, false);
                o00oO0o.OooOOO(this.OooO00o, actual, expected);
                return;
            }
            o00oO0o.OooOOO0(this.OooO00o, true);
            o00oO0o.OooO0oo(this.OooO00o).onConnectionSuspended(actual);
        } finally {
            o00oO0o.OooOO0(this.OooO00o).unlock();
        }
    }
}
