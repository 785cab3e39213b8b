/*
 * Opens the all-account screen after registering an AccountCancelCallback2 built from the caller's
 * promise; invoke just forwards both arguments to closeAllAccountActivity.
 */
package expo.modules.usercenter

import com.zendevan.UserCenterSDK
import expo.modules.kotlin.Promise

class AllAccountActivityPromiseFunction : (Array<Any?>, Promise) -> Unit {
  fun closeAllAccountActivity(p0: Array<Any?>, promise: Promise) {
    UserCenterSDK.getInstance().setAccountCallback(AccountCancelCallback2(promise))
    UserCenterSDK.getInstance().toAllAccountActivity()
  }

  override fun invoke(p0: Array<Any?>, p1: Promise) {
    closeAllAccountActivity(p0, p1)
  }
}
