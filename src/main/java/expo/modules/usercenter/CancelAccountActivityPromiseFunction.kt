/*
 * Registers an AccountCancelCallback wrapping the caller's promise, then opens the cancel-account
 * screen; invoke passes its arguments straight to closeCancelAccountActivity.
 */
package expo.modules.usercenter

import com.zendevan.UserCenterSDK
import expo.modules.kotlin.Promise

class CancelAccountActivityPromiseFunction : (Array<Any?>, Promise) -> Unit {
  fun closeCancelAccountActivity(p0: Array<Any?>, promise: Promise) {
    UserCenterSDK.getInstance().setAccountCallback(AccountCancelCallback(promise))
    UserCenterSDK.getInstance().toCancelAccountActivity()
  }

  override fun invoke(p0: Array<Any?>, p1: Promise) {
    closeCancelAccountActivity(p0, p1)
  }
}
