package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * createFailedResult ignores the status and always returns the result given at construction.
 */
final class o00oO0o<R extends Result> extends BasePendingResult<R> {
    private final Result OooOOo;

    public o00oO0o(GoogleApiClient googleApiClient, Result result) {
        super(googleApiClient);
        this.OooOOo = result;
    }

    @Override
    protected final R createFailedResult(Status status) {
        return (R) this.OooOOo;
    }
}
