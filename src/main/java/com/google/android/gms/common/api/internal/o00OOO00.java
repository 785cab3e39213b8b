/*
 * Creates one single-thread executor when the class is initialized and hands the same instance to
 * every caller of OooO00o.
 */
package com.google.android.gms.common.api.internal;

import java.util.concurrent.ExecutorService;

public final class o00OOO00 {
   private static final ExecutorService OooO00o = com.google.android.gms.internal.base.ExecutorRegistry.getExecutorFactory().newSingleThreadExecutor(new com.google.android.gms.common.util.concurrent.OooO0O0_2("GAC_Transform"), 1);

   public static ExecutorService OooO00o() {
      return OooO00o;
   }
}
