/*
 * Subclass of o00O0O_2 built from a builder. Features, the auto-resolve flag and the request id go
 * to the parent. OooO0O0 applies the consumer returned by o00O0O_2.OooO00o_2.OooO0oO to the client
 * and completion.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

final class o00Oo00 extends o00O0O_2 {
   final o00O0O_2.OooO00o_2 OooO0Oo;

   o00Oo00(o00O0O_2.OooO00o_2 builder, Feature[] features, boolean autoResolve, int requestId) {
      super(features, autoResolve, requestId);
      this.OooO0Oo = builder;
   }

   @Override
   protected final void OooO0O0(Api.AnyClient client, com.google.android.gms.tasks.OooO completion) throws RemoteException {
      // The builder is asked for its consumer each time this method runs, and a RemoteException
      // from the call passes up to the caller as the signature declares.
      o00O0O_2.OooO00o_2.OooO0oO(this.OooO0Oo).accept(client, completion);
   }
}
