/*
 * React Native asks this package for modules and view managers; each createNativeModules call
 * builds a new ConfigModule, and no view managers are added.
 */
package reactpackages

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.rentenia.wpcz.config.ConfigModule

/**
 * Registers the app's own React modules that no library package brings.
 */
class ExtraReactPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return listOf(ConfigModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }
}
