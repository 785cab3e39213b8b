/*
 * Resolves the promise with null whenever it is invoked, discarding all callback arguments.
 */
package expo.modules.usercenter

import com.facebook.react.bridge.Callback
import expo.modules.kotlin.Promise

internal class ResolveNullCallbackThree(private val promise: Promise) : Callback {
  override fun invoke(vararg t: Any?) {
    promise.resolve(null)
  }
}
