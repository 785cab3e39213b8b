/*
 * Wraps a PendingResult and forwards almost every call to it, casting returned values to R. The
 * wrapped object must be a BasePendingResult, because the constructor casts it. Only OooO adds its
 * own logic: it returns the result at once when OooOO0O reports it ready, and throws otherwise.
 */
package com.google.android.gms.common.api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;

@KeepForSdk
public final class OooOo00<R extends Result> extends com.google.android.gms.common.api.OooOOO0_2<R> {
   private final BasePendingResult OooO00o;

   public OooOo00(@NonNull PendingResult result) {
      // Any PendingResult that is not a BasePendingResult makes this cast throw
      // ClassCastException.
      this.OooO00o = (BasePendingResult)result;
   }

   @Override
   public final void OooO00o(@NonNull PendingResult.StatusListener listener) {
      this.OooO00o.OooO00o(listener);
   }

   @Override
   @NonNull
   public final R OooO0O0() {
      return (R)this.OooO00o.OooO0O0();
   }

   @Override
   @NonNull
   public final R OooO0OO(long l, @NonNull TimeUnit unit) {
      return (R)this.OooO00o.OooO0OO(l, unit);
   }

   @Override
   public final void OooO0Oo() {
      this.OooO00o.OooO0Oo();
   }

   @Override
   @NonNull
   public final R OooO() {
      // A zero-millisecond wait is enough here because readiness was just checked, so the call
      // returns the existing result without blocking.
      if (this.OooO00o.OooOO0O()) {
         return (R)this.OooO00o.OooO0OO(0L, TimeUnit.MILLISECONDS);
      } else {
         throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
      }
   }

   @Override
   public final boolean OooO0o0() {
      return this.OooO00o.OooO0o0();
   }

   @Override
   public final boolean OooOO0() {
      // This uses the same readiness check that OooO relies on, so a caller who sees true here can
      // call OooO without getting the exception.
      return this.OooO00o.OooOO0O();
   }

   @Override
   public final void OooO0o(@NonNull ResultCallback<? super R> callback) {
      this.OooO00o.OooO0o(callback);
   }

   @Override
   public final void OooO0oO(@NonNull ResultCallback<? super R> callback, long l, @NonNull TimeUnit unit) {
      this.OooO00o.OooO0oO(callback, l, unit);
   }

   @Override
   @NonNull
   public final <S extends Result> com.google.android.gms.common.api.Oooo0_2<S> OooO0oo(@NonNull com.google.android.gms.common.api.Oooo000_2<? super R, ? extends S> transform) {
      return this.OooO00o.OooO0oo(transform);
   }
}
