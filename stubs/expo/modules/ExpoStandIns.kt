// Stand-in for Expo's host glue (expo-modules-core is not served for a JVM): the React Native host
// wrapper that asks the packages' handlers for the bundle, the activity delegate wrapper and the
// application lifecycle dispatcher.
package expo.modules

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import expo.modules.core.interfaces.Package

internal fun expoPackages(): List<Package> = try {
  @Suppress("UNCHECKED_CAST")
  Class.forName("expo.modules.ExpoModulesProvider").getMethod("getPackageList").invoke(null) as List<Package>
} catch (e: ClassNotFoundException) {
  emptyList()
}

class ReactNativeHostWrapper(application: Application, private val host: ReactNativeHost) : ReactNativeHost(application) {
  override fun getPackages(): List<ReactPackage> = host.getPackages()
  override fun getJSMainModuleName(): String = host.getJSMainModuleName()
  override fun getUseDeveloperSupport(): Boolean = host.getUseDeveloperSupport()
  override val isNewArchEnabled: Boolean get() = host.isNewArchEnabled

  override fun getJSBundleFile(): String? =
    expoPackages().flatMap { it.createReactNativeHostHandlers(application) }
      .firstNotNullOfOrNull { it.getJSBundleFile(getUseDeveloperSupport()) } ?: host.getJSBundleFile()

  companion object {
    @JvmStatic fun createReactHost(context: Context, host: ReactNativeHost): ReactHost = host.reactInstanceManager
  }
}

/**
 * This stub ignores isNewArchitectureEnabled and only forwards each call to delegate, whereas
 * Expo's wrapper also passes these activity events to the packages' activity lifecycle listeners.
 */
class ReactActivityDelegateWrapper(
  activity: Activity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, delegate.getMainComponentName()) {
  override fun onCreate(savedInstanceState: android.os.Bundle?) = delegate.onCreate(savedInstanceState)
  override fun onResume() = delegate.onResume()
  override fun onPause() = delegate.onPause()
  override fun onDestroy() = delegate.onDestroy()
  override fun onNewIntent(intent: android.content.Intent?) = delegate.onNewIntent(intent)
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) =
    delegate.onActivityResult(requestCode, resultCode, data)
  override fun onBackPressed() = delegate.onBackPressed()
  override fun requestPermissions(permissions: Array<out String>, requestCode: Int, listener: com.facebook.react.modules.core.PermissionListener?) =
    delegate.requestPermissions(permissions, requestCode, listener)
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
    delegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
}

object ApplicationLifecycleDispatcher {
  @JvmStatic fun onApplicationCreate(application: Application) {
    expoPackages().flatMap { it.createApplicationLifecycleListeners(application) }.forEach { it.onCreate(application) }
  }

  @JvmStatic fun onConfigurationChanged(application: Application, newConfig: Configuration) {
    expoPackages().flatMap { it.createApplicationLifecycleListeners(application) }.forEach { it.onConfigurationChanged(newConfig) }
  }
}
