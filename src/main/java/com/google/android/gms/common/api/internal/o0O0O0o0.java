/*
 * Connection callbacks that record outcomes into the OooOO0O slot of an o00oO0o manager, then let
 * OooOOOo evaluate. Each callback holds the manager's lock for the whole record-and-evaluate step
 * and releases it in finally. zaa records the failure. zab stores the Bundle and records
 * ConnectionResult.OooOooO as success.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

final class o0O0O0o0 implements zabz {
    final o00oO0o OooO00o;

    o0O0O0o0(o00oO0o manager, o0O0O0Oo token) {
        this.OooO00o = manager;
    }

    @Override
    public final void zaa(@NonNull ConnectionResult connectionResult) {
        o00oO0o.OooOO0(this.OooO00o).lock();
        try {
            o00oO0o.OooOO0O(this.OooO00o, connectionResult);
            o00oO0o.OooOOOo(this.OooO00o);
        } finally {
            o00oO0o.OooOO0(this.OooO00o).unlock();
        }
    }

    @Override
    public final void zab(@Nullable Bundle bundle) {
        o00oO0o.OooOO0(this.OooO00o).lock();
        try {
            o00oO0o.OooOOOO(this.OooO00o, bundle);
            o00oO0o.OooOO0O(this.OooO00o, ConnectionResult.OooOooO);
            o00oO0o.OooOOOo(this.OooO00o);
        } finally {
            o00oO0o.OooOO0(this.OooO00o).unlock();
        }
    }

    @Override
    public final void zac(int actual, boolean expected) {
        o00oO0o.OooOO0(this.OooO00o).lock();
        try {
            // The suspension reaches OooO's onConnectionSuspended only when OooOOo0 is false and
            // OooO0o exists with OooO0oO true. In every other case, the flag is cleared and OooOOO
            // handles it.
            if (o00oO0o.OooOOo0(this.OooO00o) || o00oO0o.OooO0o(this.OooO00o) == null || !o00oO0o.OooO0o(this.OooO00o).OooO0oO()) {
                o00oO0o.OooOOO0(this.OooO00o, false);
                o00oO0o.OooOOO(this.OooO00o, actual, expected);
                return;
            }
            o00oO0o.OooOOO0(this.OooO00o, true);
            o00oO0o.OooO(this.OooO00o).onConnectionSuspended(actual);
        } finally {
            o00oO0o.OooOO0(this.OooO00o).unlock();
        }
    }
}
