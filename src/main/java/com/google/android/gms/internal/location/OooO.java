/*
 * Turns a Status into this call's Result by returning it unchanged, which type-checks because
 * Status implements Result; the GoogleApiClient goes straight to the superclass.
 */
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class OooO extends com.google.android.gms.location.o000O0o_2 {
    public OooO(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result OooO(Status status) {
        return status;
    }
}
