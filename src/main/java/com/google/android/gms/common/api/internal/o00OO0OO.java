/*
 * Subclass of o00Ooo_2 that keeps a builder and passes the listener key to the parent. OooO0O0
 * applies the consumer returned by Oooo0_2.OooO00o_2.OooOO0, so one builder supplies the work for
 * both this class and o00OO0O0.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

final class o00OO0OO extends o00Ooo_2 {
   final Oooo0_2.OooO00o_2 OooO0O0;

   o00OO0OO(Oooo0_2.OooO00o_2 builder, ListenerHolder.OooO00o_2 listenerKey) {
      super(listenerKey);
      this.OooO0O0 = builder;
   }

   @Override
   protected final void OooO0O0(Api.AnyClient client, com.google.android.gms.tasks.OooO completion) throws RemoteException {
      Oooo0_2.OooO00o_2.OooOO0(this.OooO0O0).accept(client, completion);
   }
}
