/*
 * Resolves the promise with the first callback argument as the nickname, using an empty string
 * when it is missing or not a String.
 */
package expo.modules.usercenter

import com.facebook.react.bridge.Callback
import expo.modules.kotlin.Promise

/**
 * 获取昵称回调
 */
class NicknameCallback(private val promise: Promise) : Callback {

  override fun invoke(vararg args: Any?) {
    val nickname = args.getOrNull(0) as? String
    promise.resolve(mapOf("nickname" to (nickname ?: "")))
  }
}
