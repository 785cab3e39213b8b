// Stand-in for React Native's ReactNativeHost: the app's packages and bundle settings, and the one
// instance that loadReactNative builds from them.
package com.facebook.react

import android.app.Application

abstract class ReactNativeHost(val application: Application) {
  abstract fun getPackages(): List<ReactPackage>
  /**
   * Defaults to "index" here; React Native's ReactNativeHost defaults to "index.android".
   */
  open fun getJSMainModuleName(): String = "index"
  abstract fun getUseDeveloperSupport(): Boolean
  open fun getJSBundleFile(): String? = null
  open val isNewArchEnabled: Boolean = false

  open fun hasInstance(): Boolean = ReactInstanceManager.current?.host?.application === application

  open val reactInstanceManager: ReactInstanceManager
    get() = ReactInstanceManager.start(application, this)
}
