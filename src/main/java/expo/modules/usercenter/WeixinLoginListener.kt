/*
 * Reports WeChat login to a promise. Success refreshes the SDK account with the returned
 * credentials and resolves with the ticket and passid.
 */
package expo.modules.usercenter

import android.app.Activity
import android.util.Log
import com.zendevan.UserCenterSDK
import com.zendevan.func.LoginListener
import com.zendevan.library1.model.User
import expo.modules.kotlin.Promise

/**
 * 微信登录监听器
 */
class WeixinLoginListener(
  private val activity: Activity,
  private val promise: Promise
) : LoginListener {

  override fun onLoginFailed(code: Int, message: String?) {
    Log.d("ExpoUserCenterModule", "UserCenterSDK loginByWeixin onLoginFailed: $code, $message")
    // Unlike the other login listeners, this one only logs the SDK code, and the rejection always
    // uses the fixed code LOGIN_FAILED.
    promise.reject("LOGIN_FAILED", message ?: "登录失败", null)
  }

  override fun onLoginSuccess(
    cookie: String?,
    fp: String?,
    syncCode: String?,
    ticket: String?,
    user: User?,
    loginType: Int
  ) {
    Log.d("ExpoUserCenterModule", "UserCenterSDK loginByWeixin onLoginSuccess: $ticket")
    // 更新账号信息
    UserCenterSDK.getInstance().updateAccountV4(activity, fp, syncCode, ticket, cookie)
    // The activity is non-null here, so the account update runs on every success before the
    // promise resolves.
    promise.resolve(
      mapOf(
        "ticket" to (ticket ?: ""),
        "passid" to (user?.passid?.toString() ?: "")
      )
    )
  }
}
