// Stand-in for React Native's entry point: loading builds the host's instance (packages and modules).
package com.facebook.react

import android.content.Context

object ReactNativeApplicationEntryPoint {
  @JvmStatic
  fun loadReactNative(context: Context) {
    (context.applicationContext as ReactApplication).reactNativeHost.reactInstanceManager
  }
}
