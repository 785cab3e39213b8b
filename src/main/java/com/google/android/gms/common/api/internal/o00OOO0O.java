/*
 * Runnable that passes a ConnectionResult with code 4 to zae on the object returned by
 * o00OOOO0.OooO0O0 for its owner.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

final class o00OOO0O implements Runnable {
   final o00OOOO0 OooO00o;

   o00OOO0O(o00OOOO0 owner) {
      this.OooO00o = owner;
   }

   @Override
   public final void run() {
      o00OOOO0.OooO0O0(this.OooO00o).zae(new ConnectionResult(4));
   }
}
