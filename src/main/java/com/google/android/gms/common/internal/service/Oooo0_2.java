package com.google.android.gms.common.internal.service;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/**
 * Builds the zap client for this API from the given context, looper and callbacks.
 */
final class Oooo0_2 extends Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options object must be a TelemetryLoggingOptions; any other type fails here with a
        // ClassCastException.
        TelemetryLoggingOptions options = (TelemetryLoggingOptions) obj;
        return new zap(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
