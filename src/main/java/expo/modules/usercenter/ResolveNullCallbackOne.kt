/*
 * Ignores whatever arguments the callback receives and resolves the promise with null.
 */
package expo.modules.usercenter

import com.facebook.react.bridge.Callback
import expo.modules.kotlin.Promise

/**
 * 简单的回调类定义
 */
internal class ResolveNullCallbackOne(private val promise: Promise) : Callback {
  override fun invoke(vararg t: Any?) {
    promise.resolve(null)
  }
}
