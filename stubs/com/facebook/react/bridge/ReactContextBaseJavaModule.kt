// Stand-in for React Native's ReactContextBaseJavaModule.
package com.facebook.react.bridge

import android.app.Activity

abstract class ReactContextBaseJavaModule(private val context: ReactApplicationContext) : NativeModule {
  val reactApplicationContext: ReactApplicationContext get() = context

  protected val currentActivity: Activity? get() = context.currentActivity

  open fun onCatalystInstanceDestroy() {}

  override fun invalidate() = onCatalystInstanceDestroy()
}
