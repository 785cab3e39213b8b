/*
 * Wraps one static call to OooO0o_2.o0OoO0o in a Callable. The constructor captures the call's
 * four arguments so that the call can run later.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;

public final class o0O00OO
  implements Callable
{
  public final OooO0o_2 OooO00o;
  public final AlternativeBillingOnlyInformationDialogListener OooO0O0;
  public final Activity OooO0OO;
  public final ResultReceiver OooO0Oo;
  
  public o0O00OO(OooO0o_2 launcher, AlternativeBillingOnlyInformationDialogListener listener, Activity activity, ResultReceiver receiver)
  {
    this.OooO00o = launcher;
    this.OooO0O0 = listener;
    this.OooO0OO = activity;
    this.OooO0Oo = receiver;
  }
  
  /**
   * Passes the stored fields in constructor order and returns null, so the Callable never yields a
   * result value.
   */
  @Override
  public final Object call()
  {
    OooO0o_2.o0OoO0o(OooO00o, OooO0O0, OooO0OO, OooO0Oo);
    return null;
  }
}
