/*
 * Concrete Oooo000_2 whose work comes from a builder. The constructor passes the listener,
 * features, flag and id up to the parent. OooO0Oo applies a consumer taken from the builder to the
 * client and completion.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

final class o00OO0O0 extends Oooo000_2 {
   final Oooo0_2.OooO00o_2 OooO0o0;

   o00OO0O0(Oooo0_2.OooO00o_2 builder, ListenerHolder holder, Feature[] features, boolean autoResolve, int requestId) {
      super(holder, features, autoResolve, requestId);
      this.OooO0o0 = builder;
   }

   @Override
   protected final void OooO0Oo(Api.AnyClient client, com.google.android.gms.tasks.OooO completion) throws RemoteException {
      // The builder is asked for its consumer each time this method runs, not once at
      // construction.
      Oooo0_2.OooO00o_2.OooO(this.OooO0o0).accept(client, completion);
   }
}
