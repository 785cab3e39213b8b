// Stand-in for React Native's entry point: loading starts the native loader and builds the host's instance (packages and modules).
package com.facebook.react

import android.content.Context

object ReactNativeApplicationEntryPoint {
  @JvmStatic
  fun loadReactNative(context: Context) {
    com.facebook.soloader.SoLoader.init(context, false)
    (context.applicationContext as ReactApplication).reactNativeHost.reactInstanceManager
  }
}
