/*
 * Finds the o00OO000 stored in the service's map under the given ListenerKey. The check and the
 * features come from its OooO00o member, or are false and null when no entry exists. On execution
 * the entry is removed, then the wrapper's OooO0O0 gets the client and this operation's
 * TaskCompletionSource, and then OooO00o runs on the other member.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Operation of type 4: removes the listener stored under the key, or completes
 * with {@code false} when none is stored.
 */
public final class o0O000Oo extends o0O0o {
    public final ListenerHolder.ListenerKey OooO0OO;

    public o0O000Oo(ListenerHolder.ListenerKey listenerKey, TaskCompletionSource taskCompletionSource) {
        super(4, taskCompletionSource);
        this.OooO0OO = listenerKey;
    }

    /**
     * Ignores the registry and flag entirely.
     */
    @Override
    public final void OooO0Oo(@NonNull o0Oo0oo pendingRequestRegistry, boolean z) {
    }

    @Override
    public final boolean OooO0o(o00O00_2 microService) {
        o00OO000 registrationTask = (o00OO000) microService.OooOo0O().get(this.OooO0OO);
        return registrationTask != null && registrationTask.OooO00o.OooO0o();
    }

    @Nullable
    @Override
    public final Feature[] OooO0oO(o00O00_2 microService) {
        o00OO000 registrationTask = (o00OO000) microService.OooOo0O().get(this.OooO0OO);
        return registrationTask == null ? null : registrationTask.OooO00o.OooO0OO();
    }

    @Override
    public final void OooO0oo(o00O00_2 microService) throws RemoteException {
        // remove both fetches and deletes the entry, so a second call with the same key finds
        // nothing and completes with false.
        o00OO000 registrationTask = (o00OO000) microService.OooOo0O().remove(this.OooO0OO);
        if (registrationTask != null) {
            Api.Client client = microService.OooOo00();
            TaskCompletionSource taskCompletionSource = this.OooO0O0;
            // This path passes the TaskCompletionSource on without setting a result here; the
            // method sets one itself only when no entry was found.
            registrationTask.OooO0O0.OooO0O0(client, taskCompletionSource);
            registrationTask.OooO00o.OooO00o();
            return;
        }
        this.OooO0O0.OooO0o0(Boolean.FALSE);
    }
}
