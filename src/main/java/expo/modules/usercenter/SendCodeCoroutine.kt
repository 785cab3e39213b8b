/*
 * Starts sending an SMS code for phone login. invokeSuspend gets the current FragmentActivity from
 * the module, rejecting and stopping when there is none, then hands the phone number to the SDK
 * with a SendCodeListener. The listener settles the promise: success resolves null.
 */
package expo.modules.usercenter

import android.util.Log
import com.zendevan.func.SmsCaptchaListener
import com.zendevan.func.UserCenterSDKApi
import expo.modules.kotlin.Promise

internal class SendCodeCoroutine(
	private val module: ExpoUserCenterModule,
	private val promise: Promise,
	private val phoneNumber: String
) {
	class SendCodeListener(
		// 手机号
		private val phoneNumber: String,
		// 异步回调函数
		private val promise: Promise
	) : SmsCaptchaListener {
		override fun onSendCodeSuccess() {
			Log.d("ExpoUserCenterModule", "UserCenterSDK sendCodeForPhoneLoginWithPhoneNumber onSendCodeSuccess: $phoneNumber")
			// 异步返回
			promise.resolve(null)
		}

		/**
		 * Rejects with the numeric code as a string. A null error falls back to a default message,
		 * so a rejection always carries text.
		 */
		override fun onSendFail(code: Int, error: String?) {
			Log.d("ExpoUserCenterModule", "UserCenterSDK sendCodeForPhoneLoginWithPhoneNumber onSendFail: $phoneNumber, $code, $error")
			// 发送失败
			promise.reject(code.toString(),  error ?: "发送验证码失败", null)
		}
	}

	fun invokeSuspend() {
		val activity = module.resolveFragmentActivityFor(promise) ?: return
		val api = UserCenterSDKApi.get()
		// 发送验证码
		api.sendCodeForPhoneLogin(activity, phoneNumber, SendCodeListener(phoneNumber, promise))
	}
}
