/*
 * Abstract handle on a result of type R. OooO00o registers callbacks, and OooO0O0 chains an
 * Oooo000_2 transform to yield a new handle of type S.
 */
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public abstract class Oooo0_2<R extends Result> {
    public abstract void OooO00o(@NonNull ResultCallbacks<? super R> resultCallback);

    @ResultIgnorabilityUnspecified
    @NonNull
    public abstract <S extends Result> Oooo0_2<S> OooO0O0(@NonNull Oooo000_2<? super R, ? extends S> resultTransform);
}
