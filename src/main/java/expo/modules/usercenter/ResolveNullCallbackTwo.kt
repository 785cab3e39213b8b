/*
 * Completes the promise with null on invocation, whatever arguments arrive.
 */
package expo.modules.usercenter

import com.facebook.react.bridge.Callback
import expo.modules.kotlin.Promise

internal class ResolveNullCallbackTwo(private val promise: Promise) : Callback {
  override fun invoke(vararg t: Any?) {
    promise.resolve(null)
  }
}
