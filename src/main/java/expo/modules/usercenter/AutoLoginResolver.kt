/*
 * Turns the SDK auto-login outcome into a promise result. On success it stores the user's phone
 * and refreshes the SDK's account.
 */
package expo.modules.usercenter

import android.app.Activity
import com.zendevan.AutoLoginCallback
import com.zendevan.UserCenterSDK
import com.zendevan.library1.model.User
import com.zendevan.library1.util.DataUtil
import expo.modules.kotlin.Promise

/**
 * 自动登录回调
 */
class AutoLoginResolver(
  private val promise: Promise,
  private val activity: Activity
) : AutoLoginCallback {

  override fun autoLoginFailResult(loginStatus: Int, cookie: String?) {
    promise.reject("AUTO_LOGIN_FAILED", "自动登录失败: $loginStatus", null)
  }

  override fun autoLoginResultSuccess(
    loginStatus: Int,
    cookie: String?,
    syncCode: String?,
    fp: String?,
    ticket: String?,
    user: User?
  ) {
    // A null user or phone is stored as an empty string rather than skipped.
    val phone = user?.phone ?: ""
    DataUtil.setStringToSharedPre(activity, "userphone2345", phone)
    promise.resolve(
      mapOf(
        "ticket" to (ticket ?: ""),
        "passid" to (user?.passid?.toString() ?: "")
      )
    )
    // The account update runs after the promise is resolved, so the caller may receive the ticket
    // before the SDK's stored account changes.
    UserCenterSDK.getInstance().updateAccountV4(activity, fp, syncCode, ticket, cookie)
  }
}
