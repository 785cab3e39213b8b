/*
 * Handles the account-cancel event by signing out of the SDK and then resolving the promise with
 * null.
 */
package expo.modules.usercenter

import com.zendevan.UserAccountCancelCallback
import com.zendevan.UserCenterSDK
import expo.modules.kotlin.Promise

internal class AccountCancelCallback(private val promise: Promise) : UserAccountCancelCallback {
  override fun onAccountCancel() {
    UserCenterSDK.getInstance().signOut()
    promise.resolve(null)
  }
}
