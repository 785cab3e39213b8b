/*
 * Reports phone-number login to a promise and logs the phone number with each outcome. On success
 * it refreshes the SDK account when an activity is present, then resolves with the ticket and
 * passid.
 */
package expo.modules.usercenter

import android.app.Activity
import android.util.Log
import com.zendevan.UserCenterSDK
import com.zendevan.func.LoginListener
import com.zendevan.library1.model.User
import expo.modules.kotlin.Promise

/**
 * 手机号登录监听器
 */
class PhoneLoginListener(
  private val phoneNumber: String,
  private val activity: Activity?,
  private val promise: Promise
) : LoginListener {

  override fun onLoginFailed(code: Int, message: String?) {
    Log.d("ExpoUserCenterModule", "UserCenterSDK loginByPhoneNumber onLoginFailed: $phoneNumber, $code, $message")
    // The numeric SDK code becomes the rejection code as a string, with a default message when
    // none is given.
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
    Log.d("ExpoUserCenterModule", "UserCenterSDK loginByPhoneNumber onLoginSuccess: $phoneNumber, $ticket")
    if (activity != null) {
      UserCenterSDK.getInstance().updateAccountV4(activity, fp, syncCode, ticket, cookie)
    }
    promise.resolve(
      mapOf(
        "ticket" to (ticket ?: ""),
        "passid" to (user?.passid?.toString() ?: "")
      )
    )
  }
}
