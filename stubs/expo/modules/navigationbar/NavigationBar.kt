// Stand-in for expo-navigation-bar's module and package: the calls set the current activity's
// navigation bar through the app's NavigationBarHelper, on the main thread.
package expo.modules.navigationbar

import android.app.Activity
import expo.modules.core.interfaces.Package
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlinx.coroutines.launch
import navigation.bar.NavigationBarHelper

class NavigationBarModule : Module() {
  private fun onActivity(promise: Promise, block: (Activity) -> Unit) {
    val activity = appContext.currentActivity
      ?: return promise.reject("ERR_ACTIVITY_UNAVAILABLE", "The current activity is no longer available", null)
    appContext.mainQueue.launch { block(activity) }
  }

  override fun definition() = ModuleDefinition {
    Name("ExpoNavigationBar")

    AsyncFunction("setBackgroundColorAsync") { color: Int, promise: Promise ->
      onActivity(promise) {
        it.window.navigationBarColor = color
        promise.resolve(null)
      }
    }

    AsyncFunction("setVisibilityAsync") { visibility: String, promise: Promise ->
      onActivity(promise) {
        NavigationBarHelper.setVisibility(it, visibility, { promise.resolve(null) }) { message ->
          promise.reject("ERR_NAVIGATION_BAR_VISIBILITY", message, null)
        }
      }
    }

    AsyncFunction("setButtonStyleAsync") { style: String, promise: Promise ->
      onActivity(promise) {
        NavigationBarHelper.setButtonStyle(it, style, { promise.resolve(null) }) { message ->
          promise.reject("ERR_NAVIGATION_BAR_BUTTON_STYLE", message, null)
        }
      }
    }
  }
}

class NavigationBarPackage : Package
