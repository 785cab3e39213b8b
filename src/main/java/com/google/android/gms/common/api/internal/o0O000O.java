/*
 * Wraps an o00OO000 and delegates to its OooO00o member. That member supplies the feature check
 * and the required features. On execution it registers with the service's client and this
 * operation's TaskCompletionSource, and the wrapper is then stored in the service's map under the
 * key OooO0O0 returns.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Operation of type 3: registers a listener and records it under its listener key.
 */
public final class o0O000O extends o0O0o {
    public final o00OO000 OooO0OO;

    public o0O000O(o00OO000 registrationTask, TaskCompletionSource taskCompletionSource) {
        super(3, taskCompletionSource);
        this.OooO0OO = registrationTask;
    }

    /**
     * Ignores the registry and flag entirely.
     */
    @Override
    public final void OooO0Oo(@NonNull o0Oo0oo pendingRequestRegistry, boolean z) {
    }

    @Override
    public final boolean OooO0o(o00O00_2 microService) {
        return this.OooO0OO.OooO00o.OooO0o();
    }

    @Nullable
    @Override
    public final Feature[] OooO0oO(o00O00_2 microService) {
        return this.OooO0OO.OooO00o.OooO0OO();
    }

    @Override
    public final void OooO0oo(o00O00_2 microService) throws RemoteException {
        // Registration runs first, so if it throws RemoteException nothing is stored in the map.
        this.OooO0OO.OooO00o.OooO0Oo(microService.OooOo00(), this.OooO0O0);
        ListenerHolder.ListenerKey listenerKey = this.OooO0OO.OooO00o.OooO0O0();
        // With a null key nothing is stored, so a later removal by key cannot find this
        // registration.
        if (listenerKey != null) {
            microService.OooOo0O().put(listenerKey, this.OooO0OO);
        }
    }
}
