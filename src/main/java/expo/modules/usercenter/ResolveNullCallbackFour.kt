/*
 * Lets native code that takes a React Native Callback settle a JavaScript promise instead.
 */
package expo.modules.usercenter

import com.facebook.react.bridge.Callback
import expo.modules.kotlin.Promise

/**
 * Resolves with null whatever the arguments.
 */
internal class ResolveNullCallbackFour(private val promise: Promise) : Callback {
  override fun invoke(vararg t: Any?) {
    promise.resolve(null)
  }
}
