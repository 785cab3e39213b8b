/*
 * Sets the push SDK's debug flag and then initialises the SDK with the application, in that order.
 */
package expo.modules.messagepush.utils

import android.app.Application
import com.galdetix.push.common.sdk.PushManager

/**
 * Starts the push SDK once the app may use it (after the user agrees to the privacy policy).
 */
object PushConfigurator {
  @JvmStatic
  fun configure(application: Application, debug: Boolean) {
    PushManager.getInstance().setDebug2(debug)
    PushManager.getInstance().init2(application)
  }
}
