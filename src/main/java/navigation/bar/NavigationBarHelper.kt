/*
 * Shows, hides or restyles an activity's navigation bar through a WindowInsetsControllerCompat
 * built on each call for the activity's window and decor view. setVisibility and setButtonStyle
 * accept only fixed strings and report through callbacks, while setNavigationBarVisibility wraps
 * setVisibility and sends failures to Log.
 */
package navigation.bar

import android.app.Activity
import android.util.Log

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import kotlin.jvm.JvmStatic

object NavigationBarHelper {
  private const val TAG = "NavigationBar"

  /**
   * Success is ignored and an invalid value is only logged under TAG, so the caller gets no signal
   * either way.
   */
  @JvmStatic
  fun setNavigationBarVisibility(activity: Activity, visibility: String) {
    setVisibility(
      activity,
      visibility,
      successCallback = {},
      failureCallback = { error -> Log.e(TAG, error) })
  }

  fun setButtonStyle(
    activity: Activity,
    buttonStyle: String,
    successCallback: () -> Unit,
    failureCallback: (errMsg: String) -> Unit
  ) {
    val windowInsetsController = WindowInsetsControllerCompat(
      activity.window,
      activity.window.decorView
    )

    // "light" asks for light buttons, so the light-bar appearance is turned off; "dark" turns it
    // on to get dark buttons.
    when (buttonStyle) {
      "light" -> {
        windowInsetsController.isAppearanceLightNavigationBars = false
      }

      "dark" -> {
        windowInsetsController.isAppearanceLightNavigationBars = true
      }

      else -> {
        // Any other string, including case variants such as "Light", reports failure and returns
        // before successCallback, leaving the bar unchanged.
        failureCallback("Invalid style: \"$buttonStyle\"")
        return
      }
    }
    successCallback()
  }

  fun setVisibility(
    activity: Activity,
    visibility: String,
    successCallback: () -> Unit,
    failureCallback: (errMsg: String) -> Unit
  ) {
    val windowInsetsController = WindowInsetsControllerCompat(
      activity.window,
      activity.window.decorView
    )

    when (visibility) {
      "visible" -> {
        windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
      }

      "hidden" -> {
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
      }

      else -> {
        failureCallback("Invalid visibility: \"$visibility\"")
        return
      }
    }
    successCallback()
  }

}
