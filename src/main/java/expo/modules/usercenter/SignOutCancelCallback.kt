/*
 * On account cancel, signs the user out through the SDK and then resolves the held promise with
 * null.
 */
package expo.modules.usercenter

import com.zendevan.UserAccountCancelCallback
import com.zendevan.UserCenterSDK
import expo.modules.kotlin.Promise

internal class SignOutCancelCallback(private val promise: Promise) : UserAccountCancelCallback {
  override fun onAccountCancel() {
    UserCenterSDK.getInstance().signOut()
    promise.resolve(null)
  }
}
