package expo.modules.usercenter

import com.zendevan.UserCenterSDK
import expo.modules.kotlin.Promise

class CancelAccountActivityFunction : (Array<Any?>) -> Unit {
  /**
   * Throws if p1 is empty or its first element is not a Promise.
   */
  override fun invoke(p1: Array<Any?>) {
    // The promise is passed as the first argument
    val promise = p1[0] as Promise
    UserCenterSDK.getInstance().setAccountCallback(AccountCancelCallback(promise))
    UserCenterSDK.getInstance().toCancelAccountActivity()
  }
}
