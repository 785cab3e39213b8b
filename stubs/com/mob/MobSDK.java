// Stand-in for MobSDK, the service core under ShareSDK: it keeps the app's context and whether the
// user has granted the privacy policy; nothing reaches a Mob server.
package com.mob;

import android.content.Context;

public class MobSDK {
  private static volatile Context context;
  private static volatile boolean policyGranted;

  public static void init(Context c) {
    context = c.getApplicationContext();
  }

  public static Context getContext() {
    return context;
  }

  public static void submitPolicyGrantResult(boolean granted) {
    policyGranted = granted;
  }

  public static boolean isPolicyGranted() {
    return policyGranted;
  }
}
