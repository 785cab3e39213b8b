/*
 * Passes the result of the Ali quick-login check to a promise. On success it resolves a map of the
 * four reported values, and on failure it rejects with the numeric code as a string.
 */
package expo.modules.usercenter

import android.util.Log
import com.zendevan.fastverify.aliapi.AliCheckLoginListener
import expo.modules.kotlin.Promise

/**
 * 阿里快速登录检查监听器
 */
class AliQuickLoginCheckListener(
  private val promise: Promise
) : AliCheckLoginListener {

  override fun onSuccess(phoneNumber: String?, protocolName: String?, vendor: String?, protocolUrl: String?) {
    Log.d("ExpoUserCenterModule", "UserCenterSDK checkAliQuickLogin onSuccess: $phoneNumber")
    promise.resolve(
      mapOf(
        "phoneNumber" to phoneNumber,
        "protocolName" to protocolName,
        "vendor" to vendor,
        "protocolUrl" to protocolUrl
      )
    )
  }

  override fun onFail(code: Int, message: String?) {
    Log.d("ExpoUserCenterModule", "UserCenterSDK checkAliQuickLogin onFail: $code, $message")
    // A null message falls back to a fixed default text, and a code such as 1002 becomes the
    // rejection code "1002".
    promise.reject(code.toString(), message ?: "检查失败", null)
  }
}
