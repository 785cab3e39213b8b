package expo.modules.messagepush.utils

import android.app.Application
import com.galdetix.push.common.sdk.PushManager

/**
 * Starts the push SDK once the app may use it (after the user agrees to the privacy policy).
 */
object PushConfigurator {
  @JvmStatic
  fun configure(application: Application, debug: Boolean) {
    val manager = PushManager.getInstance()
    manager.setDebug2(debug)
    if (!manager.isInitialized) {
      manager.init2(application)
    }
  }
}
