package com.google.android.gms.common.api;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * createFailedResult always throws, so no failed result can be made from a status.
 * googleApiClient may be null.
 */
final class o0ooOOo<R extends Result> extends BasePendingResult<R> {
    public o0ooOOo(@Nullable GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    protected final R createFailedResult(Status status) {
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }
}
