/*
 * Converts a fetched SDK user into a React Native map of string fields and resolves the promise
 * with it. A fetch failure, or any exception during conversion, rejects with GET_USER_INFO_FAILED.
 */
package expo.modules.usercenter

import com.facebook.react.bridge.Arguments
import com.zendevan.callback.UserInfoRequestCallBack
import com.zendevan.library1.model.User
import expo.modules.kotlin.Promise

/**
 * 获取用户信息回调
 */
class UserInfoCallback(private val promise: Promise) : UserInfoRequestCallBack {

  override fun onSuccess(user: User) {
    try {
      val userMap = Arguments.createMap()
      userMap.putString("avatar", user.avatar)
      userMap.putString("email", user.email)
      // Fields that are not strings are converted with toString, so a gender of 1 arrives as "1".
      userMap.putString("email_status", user.email_status.toString())
      userMap.putString("extra", user.extra)
      userMap.putString("gender", user.gender.toString())
      userMap.putString("gid", user.gid.toString())
      userMap.putString("nickname", user.nickname)
      userMap.putString("passid", user.passid.toString())
      userMap.putString("phone", user.phone)
      userMap.putString("phone_redundancy", user.phone_redundancy)
      userMap.putString("regIp", user.regIp)
      userMap.putString("regTime", user.regTime)
      userMap.putString("uid", user.uid)
      userMap.putString("userType", user.userType.toString())
      userMap.putString("username", user.username)
      userMap.putString("code", user.code.toString())
      promise.resolve(userMap)
    } catch (e: Exception) {
      // The exception's message is appended to the text, and the exception itself is attached as
      // the cause.
      promise.reject("GET_USER_INFO_FAILED", "解析用户信息失败: ${e.message}", e)
    }
  }

  override fun onFail(code: Int, message: String) {
    promise.reject("GET_USER_INFO_FAILED", message, null)
  }
}
