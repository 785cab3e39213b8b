package expo.modules.usercenter

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.zendevan.UserAccountCancelCallback
import com.zendevan.UserCenterSDK
import com.zendevan.func.UserCenterSDKApi
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.usercenter.utils.CallbackRegistry
import kotlinx.coroutines.launch

class ExpoUserCenterModule : Module() {
	// Each module class must implement the definition function. The definition consists of components
	// that describes the module's functionality and behavior.
	override fun definition() = ModuleDefinition {
		// 定义模块名
		Name("ExpoUserCenter")

		AsyncFunction("signOut") { promise: Promise ->
			UserCenterSDK.getInstance().loginOut(LogoutCallback(promise))
		}
		AsyncFunction("modifyNickname") { promise: Promise ->
			val callback = NicknameCallback(promise)
			// Registered before the screen opens, so the callback is in place when that screen
			// reports its result.
			CallbackRegistry.setNicknameCallback(callback)
			UserCenterSDK.getInstance().toModifyNicknameActivity()
		}
		AsyncFunction("accountCallback") { promise: Promise ->
			// 注销账号回调
			UserCenterSDK.getInstance().setAccountCallback(SignOutCancelCallback(promise))
			UserCenterSDK.getInstance().toAllAccountActivity()
		}
		AsyncFunction("requestUserInfo") { promise: Promise ->
			UserCenterSDK.getInstance().requestUserInfoV4(UserInfoCallback(promise))
		}
		AsyncFunction("aliQuickLoginCheck") { promise: Promise ->
			Log.d("ExpoUserCenterModule", "UserCenterSDK checkAliQuickLogin")
			// 一键登录
			UserCenterSDKApi.get().checkAliQuickLogin(AliQuickLoginCheckListener(promise))
		}
		AsyncFunction("changePassword") { promise: Promise ->
			// 回调
			val callback = ResolveNullCallbackTwo(promise)
			// Same order as modifyNickname: register the callback first, then open the screen.
			CallbackRegistry.setChangePasswordCallback(callback)
			UserCenterSDK.getInstance().toChangePasswordActivity()
		}
		// 注销账号
		AsyncFunction("cancelAccount") { promise: Promise ->
			UserCenterSDK.getInstance().cancelAccount(object : UserAccountCancelCallback {
				override fun onAccountCancel() {
					// Sign out locally once the account is cancelled, before resolving with null.
					UserCenterSDK.getInstance().signOut()
					promise.resolve(null)
				}
			})
		}
		AsyncFunction("sendCode") { phoneNumber: String, promise: Promise ->
			appContext.mainQueue.launch {
				SendCodeCoroutine(this@ExpoUserCenterModule, promise, phoneNumber).invokeSuspend()
			}
		}
	}

	// 获取当前 FragmentActivity，不可用时拒绝 promise
	internal fun resolveFragmentActivityFor(promise: Promise): FragmentActivity? {
		val activity = appContext.currentActivity as? FragmentActivity
		if (activity == null) {
			promise.reject("ERR_NO_ACTIVITY", "Current activity is not available", null)
		}
		return activity
	}
}
