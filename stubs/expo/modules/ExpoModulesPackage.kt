// Stand-in for Expo's ExpoModulesPackage, the React package that autolinking adds: it makes the
// AppContext and registers the modules that ExpoModulesProvider lists.
package expo.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModulesProvider

class ExpoModulesPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    appContext = AppContext(reactContext).also { context ->
      try {
        context.registerAll(Class.forName("expo.modules.ExpoModulesProvider").getDeclaredConstructor().newInstance() as ModulesProvider)
      } catch (e: ClassNotFoundException) {
        // No module is linked.
      }
    }
    // This stub gives React Native no native modules of its own and calls go through appContext,
    // whereas Expo's package returns its bridge modules.
    return emptyList()
  }

  companion object {
    /** The registry of the running app. */
    @JvmStatic lateinit var appContext: AppContext
      private set
  }
}
