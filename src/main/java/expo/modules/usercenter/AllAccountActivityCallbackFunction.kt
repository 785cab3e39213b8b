/*
 * Lets a caller open the all-account screen with a promise that SignOutCancelCallback settles
 * after an account cancel.
 */
package expo.modules.usercenter

import com.zendevan.UserCenterSDK
import expo.modules.kotlin.Promise

class AllAccountActivityCallbackFunction : (Array<Any?>, Promise) -> Unit {
  fun closeAllSignOutActivity(p0: Array<Any?>, promise: Promise) {
    // The callback is registered before the screen is opened.
    UserCenterSDK.getInstance().setAccountCallback(SignOutCancelCallback(promise))
    UserCenterSDK.getInstance().toAllAccountActivity()
  }

  override fun invoke(p0: Array<Any?>, p1: Promise) {
    closeAllSignOutActivity(p0, p1)
  }
}
