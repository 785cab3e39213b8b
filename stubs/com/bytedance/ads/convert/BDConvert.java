// Stand-in for the BDConvert ad-attribution SDK (an ad service, not rebuilt): init keeps what it
// is handed and reports nothing.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
  private static BDConvertConfig config;

  private BDConvert() {}

  public static void init(Context context, BDConvertConfig bdConvertConfig, Activity activity) {
    config = bdConvertConfig;
  }

  public static boolean isInitialized() {
    return config != null;
  }
}
