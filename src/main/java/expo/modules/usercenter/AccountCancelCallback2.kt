/*
 * Bridges the SDK's account-cancel notice to a JavaScript promise; each onAccountCancel call
 * resolves that one promise.
 */
package expo.modules.usercenter

import com.zendevan.UserAccountCancelCallback
import expo.modules.kotlin.Promise

/**
 * Resolves with null once the account is cancelled, without signing out here.
 */
internal class AccountCancelCallback2(private val promise: Promise) : UserAccountCancelCallback {
  override fun onAccountCancel() {
    promise.resolve(null)
  }
}
