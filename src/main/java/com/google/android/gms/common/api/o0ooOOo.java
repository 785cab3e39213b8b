package com.google.android.gms.common.api;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * OooO always throws, so this result cannot be turned into a failed result from a status.
 * googleApiClient may be null.
 */
final class o0ooOOo<R extends Result> extends BasePendingResult<R> {
    public o0ooOOo(@Nullable GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    protected final R OooO(Status status) {
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }
}
