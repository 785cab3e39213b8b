/*
 * Stores the key and channel for later readers and hands them to Umeng's pre-init.
 */
package preinit

import android.app.Application
import com.umeng.commonsdk.UMConfigure

/**
 * Early setup run from Application.onCreate before React Native loads: the statistics app key and
 * the install channel.
 */
object PreInitHelper {
  /**
   * Volatile so other threads see the values once init has run; both stay null before that.
   */
  @Volatile
  var appKey: String? = null
    private set

  @Volatile
  var channel: String? = null
    private set

  @JvmStatic
  fun init(application: Application, appKey: String, channel: String) {
    this.appKey = appKey
    this.channel = channel
    // Umeng's pre-init only keeps the key and channel; it collects nothing before consent.
    UMConfigure.preInit(application, appKey, channel)
  }
}
