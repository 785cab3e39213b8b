/*
 * Abstract base for an operation run against an API client. It holds a listener holder, optional
 * required features, an auto-resolve flag and a request id, all fixed in the constructor.
 * Subclasses implement OooO0Oo to do the work on the client and complete the given
 * TaskCompletionSource. OooO00o clears the held listener, and OooO0O0 exposes its key.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;

@KeepForSdk
public abstract class Oooo000_2<A extends Api.AnyClient, L> {
    private final ListenerHolder OooO00o;
    /**
     * Null when a constructor got no features; OooO0OO returns this same reference to callers.
     */
    @Nullable
    private final Feature[] OooO0O0;
    private final boolean OooO0OO;
    private final int OooO0Oo;

    @KeepForSdk
    protected Oooo000_2(@NonNull ListenerHolder<L> holder) {
        // Defaults: no features (null), auto-resolve off, request id 0.
        this(holder, null, false, 0);
    }

    @KeepForSdk
    protected Oooo000_2(@NonNull ListenerHolder<L> holder, @NonNull Feature[] features, boolean autoResolve) {
        // Same as the full constructor, with request id 0.
        this(holder, features, autoResolve, 0);
    }

    @KeepForSdk
    protected Oooo000_2(@NonNull ListenerHolder<L> holder, @Nullable Feature[] features, boolean autoResolve, int requestId) {
        this.OooO00o = holder;
        this.OooO0O0 = features;
        this.OooO0OO = autoResolve;
        this.OooO0Oo = requestId;
    }

    @KeepForSdk
    public void OooO00o() {
        OooO00o.clear();
    }

    @Nullable
    @KeepForSdk
    public ListenerHolder.ListenerKey<L> OooO0O0() {
        return OooO00o.getListenerKey();
    }

    @KeepForSdk
    protected abstract void OooO0Oo(@NonNull A client, @NonNull com.google.android.gms.tasks.TaskCompletionSource<Void> taskCompletionSource)
            throws RemoteException;

    @Nullable
    @KeepForSdk
    public Feature[] OooO0OO() {
        return OooO0O0;
    }

    public final boolean OooO0o() {
        return OooO0OO;
    }

    public final int OooO0o0() {
        return OooO0Oo;
    }
}
