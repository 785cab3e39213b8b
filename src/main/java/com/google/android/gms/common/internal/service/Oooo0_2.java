package com.google.android.gms.common.internal.service;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.oo000o_2;

/**
 * Builds the o0OoOo0_2 client for this API from the given context, looper and callbacks.
 */
final class Oooo0_2 extends Api.OooO00o_2 {
    @Override // com.google.android.gms.common.api.Api.OooO00o_2
    public final Api.Client OooO0Oo(Context context, Looper looper, com.google.android.gms.common.internal.OooOO0_2 clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options object must be an oo000o_2; any other type fails here with a
        // ClassCastException.
        oo000o_2 options = (oo000o_2) obj;
        return new o0OoOo0_2(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
