/*
 * Reports one-click login to a promise, and failure rejects with the SDK code. Success refreshes
 * the SDK account when an activity is available, then resolves with the ticket, the passid and a
 * flattened user map.
 */
package expo.modules.usercenter

import android.app.Activity
import android.util.Log
import com.zendevan.UserCenterSDK
import com.zendevan.func.LoginListener
import com.zendevan.library1.model.User
import expo.modules.kotlin.Promise

/**
 * 一键登录监听器
 */
class OneClickLoginListener(
  private val activity: Activity?,
  private val promise: Promise
) : LoginListener {

  override fun onLoginFailed(code: Int, message: String?) {
    Log.d("ExpoUserCenterModule", "UserCenterSDK loginByOneClick onLoginFailed: $code, $message")
    promise.reject(code.toString(), message ?: "登录失败", null)
  }

  override fun onLoginSuccess(
    cookie: String?,
    fp: String?,
    syncCode: String?,
    ticket: String?,
    user: User?,
    loginType: Int
  ) {
    Log.d("ExpoUserCenterModule", "UserCenterSDK loginByOneClick onLoginSuccess: $ticket")
    // With a null activity the account update is skipped, but the promise still resolves.
    if (activity != null) {
      UserCenterSDK.getInstance().updateAccountV4(activity, fp, syncCode, ticket, cookie)
    }
    // Every user field is sent as a string and null becomes an empty string, so a null user yields
    // a map whose fields are all empty. A numeric field such as passid 123 becomes "123".
    promise.resolve(
      mapOf(
        "ticket" to (ticket ?: ""),
        "passid" to (user?.passid?.toString() ?: ""),
        "user" to mapOf(
          "avatar" to (user?.avatar ?: ""),
          "email" to (user?.email ?: ""),
          "email_status" to (user?.email_status?.toString() ?: ""),
          "extra" to (user?.extra ?: ""),
          "gender" to (user?.gender?.toString() ?: ""),
          "gid" to (user?.gid?.toString() ?: ""),
          "nickname" to (user?.nickname ?: ""),
          "passid" to (user?.passid?.toString() ?: ""),
          "phone" to (user?.phone ?: ""),
          "phone_redundancy" to (user?.phone_redundancy ?: ""),
          "regIp" to (user?.regIp ?: ""),
          "regTime" to (user?.regTime ?: ""),
          "uid" to (user?.uid ?: ""),
          "userType" to (user?.userType?.toString() ?: ""),
          "username" to (user?.username ?: ""),
          "code" to (user?.code?.toString() ?: "")
        )
      )
    )
  }
}
