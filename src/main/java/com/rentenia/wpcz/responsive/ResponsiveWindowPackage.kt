/*
 * Registers ResponsiveWindowModule with React Native as the package's only native module and
 * contributes no view managers.
 */
package com.rentenia.wpcz.responsive

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ResponsiveWindowPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    // Creates a fresh module for each React application context it is given.
    return listOf(ResponsiveWindowModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }
}
