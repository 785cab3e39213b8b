// Stand-in for the BDConvert ad-attribution SDK's configuration.
package com.bytedance.ads.convert.config;

public class BDConvertConfig {
  private boolean enableLog;

  public void setEnableLog(boolean enableLog) {
    this.enableLog = enableLog;
  }

  public boolean isEnableLog() {
    return enableLog;
  }
}
