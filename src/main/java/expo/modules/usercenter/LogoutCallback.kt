/*
 * Completes a logout request. The SDK's local session is signed out on every outcome, and the
 * promise resolves only when the server reports success.
 */
package expo.modules.usercenter

import com.zendevan.UserCenterSDK
import com.zendevan.callback.UserLoginOutRequestCallBack
import expo.modules.kotlin.Promise

/**
 * 退出登录回调
 */
class LogoutCallback(private val promise: Promise) : UserLoginOutRequestCallBack {

  override fun onResult(success: Boolean) {
    UserCenterSDK.getInstance().signOut()
    // A false result still signs out locally, but it rejects with LOGOUT_FAILED.
    if (success) {
      promise.resolve(null)
    } else {
      promise.reject("LOGOUT_FAILED", "退登失败", null)
    }
  }

  override fun onFail(code: Int, message: String?) {
    UserCenterSDK.getInstance().signOut()
    promise.reject(code.toString(), message ?: "退登失败", null)
  }
}
