/*
 * Factory for the API client. OooO0OO builds an internal location o0ooOOo from the given context,
 * looper and both connection callbacks, under the name activity_recognition. The client's settings
 * value comes from OooOO0_2.OooO00o applied to the context.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class Oooo0_2 extends Api.OooO00o_2 {
    Oooo0_2() {
    }

    @Override // com.google.android.gms.common.api.Api.OooO00o_2
    public final Api.Client OooO0OO(Context context, Looper looper, com.google.android.gms.common.internal.OooOO0_2 settings, Object rawOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        Api.ApiOptions.OooO00o_2 options = (Api.ApiOptions.OooO00o_2) rawOptions;
        return new com.google.android.gms.internal.location.o0ooOOo(context, looper, connectionCallbacks, onConnectionFailedListener, "activity_recognition", com.google.android.gms.common.internal.OooOO0_2.OooO00o(context));
    }
}
