package expo.modules.usercenter

import com.zendevan.UserCenterSDK
import expo.modules.kotlin.Promise

class AllAccountActivityFunction : (Array<Any?>) -> Unit {
  override fun invoke(p1: Array<Any?>) {
    // The promise is passed as the first argument
    val promise = p1[0] as Promise
    // The callback is set before the screen opens, so it exists when the screen reports.
    UserCenterSDK.getInstance().setAccountCallback(AccountCancelCallback2(promise))
    UserCenterSDK.getInstance().toAllAccountActivity()
  }
}
