// Stand-in for React Native's defaults: the new-architecture flags, host and activity delegate.
package com.facebook.react.defaults

import android.app.Activity
import android.app.Application
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactNativeHost
import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  @JvmStatic var releaseLevel: ReleaseLevel = ReleaseLevel.STABLE
  @JvmStatic val fabricEnabled: Boolean get() = true
}

abstract class DefaultReactNativeHost protected constructor(application: Application) : ReactNativeHost(application)

open class DefaultReactActivityDelegate(
  activity: Activity,
  mainComponentName: String,
  private val fabricEnabled: Boolean = false,
) : ReactActivityDelegate(activity, mainComponentName) {
  override val isFabricEnabled: Boolean get() = fabricEnabled
}
