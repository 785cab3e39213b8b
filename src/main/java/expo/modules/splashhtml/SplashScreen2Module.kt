/*
 * Registers three synchronous JavaScript functions for the splash screen. show starts the splash
 * activity from the current activity, or from the React context when none is in front, and does
 * nothing when neither exists. preventAutoHide is passed to both the main activity and the splash
 * activity. hide goes to the main activity when it is in front, and otherwise to the splash
 * instance if one exists.
 */
package expo.modules.splashhtml

import com.rentenia.wpcz.MainActivity
import com.rentenia.wpcz.SplashScreen2Activity
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Lets JavaScript open the HTML splash page, keep the splash containers up, and hide them once the
 * app's first screen is ready.
 */
class SplashScreen2Module : Module() {
  override fun definition() = ModuleDefinition {
    Name("SplashScreen2")

    Function("show") {
      val context = appContext.currentActivity ?: appContext.reactContext ?: return@Function null
      SplashScreen2Activity.start(context)
    }

    Function("preventAutoHide") {
      (appContext.currentActivity as? MainActivity)?.preventAutoHide()
      SplashScreen2Activity.getInstance()?.preventAutoHide()
    }

    // Hides MainActivity's star and splash image containers and the splash page's WebView; a
    // forced hide also goes past preventAutoHide.
    Function("hide") { force: Boolean ->
      val activity = appContext.currentActivity as? MainActivity
      if (activity != null) {
        activity.hideWebViewContainer(force)
      } else {
        SplashScreen2Activity.getInstance()?.hideWebViewContainer(force)
      }
    }
  }
}
