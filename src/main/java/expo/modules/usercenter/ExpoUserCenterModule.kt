/*
 * Exposes the user-center SDK to JavaScript as the ExpoUserCenter module. Most AsyncFunctions
 * either hand their promise to an SDK listener or store a promise-holding callback in
 * CallbackRegistry, then open an SDK screen or start an SDK request. The promise settles only when
 * that screen or request reports back. configureUserCenter is synchronous: it stores the
 * application in AppEnv and the parsed config in CallbackRegistry. Calls that need a screen take
 * the current activity through the resolve helpers, which reject the promise themselves when no
 * usable activity exists.
 */
package expo.modules.usercenter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.zendevan.UserAccountCancelCallback
import com.zendevan.UserCenterSDK
import com.zendevan.func.UserCenterSDKApi
import com.zendevan.library1.util.DataUtil
import com.zendevan.library1.util.PackageUtils
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.usercenter.data.UserConfigData
import expo.modules.usercenter.jsbridge.BridgeWebActivity
import expo.modules.usercenter.jsbridge.WebConfig
import expo.modules.usercenter.utils.AppEnv
import expo.modules.usercenter.utils.CallbackRegistry
import expo.modules.usercenter.utils.JsonUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExpoUserCenterModule : Module() {
  /**
   * Returns the current activity, or rejects with ACTIVITY_NULL and returns null. Callers must
   * return on null because the promise is already settled.
   */
  private fun resolveActivity(promise: Promise): Activity? {
    val activity = appContext.currentActivity
    if (activity == null) {
      promise.reject("ACTIVITY_NULL", "Activity 不可用", null)
    }
    return activity
  }

  /**
   * Like resolveActivity, but also requires a FragmentActivity so that dialog fragments can be
   * shown. A plain Activity is rejected with INVALID_ACTIVITY, so every null return comes with
   * exactly one rejection.
   */
  private fun resolveFragmentActivity(promise: Promise): FragmentActivity? {
    val activity = appContext.currentActivity
    if (activity == null) {
      promise.reject("ACTIVITY_NULL", "Activity 不可用", null)
    } else if (activity is FragmentActivity) {
      return activity
    } else {
      promise.reject("INVALID_ACTIVITY", "Activity 必须是 FragmentActivity", null)
    }
    return null
  }

	// Each module class must implement the definition function. The definition consists of components
	// that describes the module's functionality and behavior.
	override fun definition() = ModuleDefinition {
		// 定义模块名
		Name("ExpoUserCenter")

		// The outcome arrives through LogoutCallback, which holds the promise. Nothing here
		// resolves it directly.
		AsyncFunction("signOut") { promise: Promise ->
			UserCenterSDK.getInstance().loginOut(LogoutCallback(promise))
		}
		// The callback is registered before the screen opens, so the nickname screen's result can
		// reach this promise.
		AsyncFunction("modifyNickname") { promise: Promise ->
			val callback = NicknameCallback(promise)
			CallbackRegistry.setNicknameCallback(callback)
			UserCenterSDK.getInstance().toModifyNicknameActivity()
		}
		// The account callback is set before the account screen opens, and the promise settles
		// only through SignOutCancelCallback.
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
			CallbackRegistry.setChangePasswordCallback(callback)
			UserCenterSDK.getInstance().toChangePasswordActivity()
		}
		// 注销账号
		AsyncFunction("cancelAccount") { promise: Promise ->
			UserCenterSDK.getInstance().cancelAccount(object : UserAccountCancelCallback {
				// Once the SDK confirms the cancellation, the local session is signed out before
				// the promise resolves with null.
				override fun onAccountCancel() {
					UserCenterSDK.getInstance().signOut()
					promise.resolve(null)
				}
			})
		}
		// Runs on the main queue. SendCodeCoroutine looks up the FragmentActivity and starts the
		// SMS send, and its listener settles the promise.
		AsyncFunction("sendCode") { phoneNumber: String, promise: Promise ->
			appContext.mainQueue.launch {
				SendCodeCoroutine(this@ExpoUserCenterModule, promise, phoneNumber).invokeSuspend()
			}
		}

    // Synchronous and returns nothing to JS; it does nothing at all without an activity. The map
    // is serialized by Gson and parsed back into UserConfigData, so JS keys must match that
    // class's fields. Parse or configure errors are only logged.
    Function("configureUserCenter") { map: Map<String, Any> ->
      val activity = appContext.currentActivity ?: return@Function
      val application: Application = activity.application ?: return@Function
      AppEnv.setApplication(application)
      try {
        val userConfigData = map.let {
          val gson = Gson().toJson(it)
          JsonUtils2.fromJson(gson, UserConfigData::class.java)
        }
        CallbackRegistry.setUserConfig(userConfigData)

        // Reads the config back from the registry, so configure receives exactly the stored
        // object.
        CallbackRegistry.getUserConfig()?.takeIf { it != null }?.let {
          CallbackRegistry.configure(application, it)
        }
      } catch (e: Exception) {
        Log.e(MODULE_NAME, "Error configuring user center: ${e.message}", e)
      }
    }

    // JS: pushUserCenter()
    AsyncFunction("pushUserCenter") { promise: Promise ->
      val activity = resolveActivity(promise) ?: return@AsyncFunction
      // toLoginActivity receives the two boolean flags as given. ProtocolLoginCallback holds both
      // the activity and the promise.
      UserCenterSDK.getInstance().toLoginActivity(activity, true, false, ProtocolLoginCallback(activity, promise))
    }

    // JS: pushUpdatePassword
    AsyncFunction("pushUpdatePassword") { promise: Promise ->
      val currentActivity = resolveActivity(promise) ?: return@AsyncFunction
      CallbackRegistry.setChangePasswordCallback(ResolveNullCallbackTwo(promise))
      UserCenterSDK.getInstance().toUpdatePasswordActivity(currentActivity)
    }

    // JS: pushBondedEmail
    AsyncFunction("pushBondedEmail") { promise: Promise ->
      val currentActivity = resolveActivity(promise) ?: return@AsyncFunction
      CallbackRegistry.setEmailBindCallback(ResolveNullCallbackOne(promise))
      UserCenterSDK.getInstance().toBindEmailActivity(currentActivity)
    }

    // JS: pushBondedPhone
    AsyncFunction("pushBondedPhone") { promise: Promise ->
      val currentActivity = resolveActivity(promise) ?: return@AsyncFunction
      CallbackRegistry.setPhoneBindCallback(ResolveNullCallbackThree(promise))
      UserCenterSDK.getInstance().toBindPhoneActivity(currentActivity)
    }

    // JS: pushLogoutForSingle()
    AsyncFunction("pushLogoutForSingle") { promise: Promise ->
      val currentActivity = resolveActivity(promise) ?: return@AsyncFunction
      // The three pushLogoutFor* calls are identical apart from the number passed to
      // toCancelAccount: 1 here, 0 for all, 2 for union. Each stores its callback through the same
      // setCancelAccountCallback, and the promise resolves with the success flag.
      CallbackRegistry.setCancelAccountCallback(object : CancelAccountCallback {
        override fun onCancelSuccess(success: Boolean) {
          promise.resolve(success)
        }

        override fun onCancelFailure(errorMessage: String) {
          promise.reject("CANCEL_FAILED", errorMessage, null)
        }
      })
      UserCenterSDK.getInstance().toCancelAccount(currentActivity, 1)
    }

    // JS: pushLogoutForAll()
    AsyncFunction("pushLogoutForAll") { promise: Promise ->
      val currentActivity = resolveActivity(promise) ?: return@AsyncFunction
      CallbackRegistry.setCancelAccountCallback(object : CancelAccountCallback {
        override fun onCancelSuccess(success: Boolean) {
          promise.resolve(success)
        }

        override fun onCancelFailure(errorMessage: String) {
          promise.reject("CANCEL_FAILED", errorMessage, null)
        }
      })
      UserCenterSDK.getInstance().toCancelAccount(currentActivity, 0)
    }

    // JS: pushLogoutForUnion()
    AsyncFunction("pushLogoutForUnion") { promise: Promise ->
      val currentActivity = resolveActivity(promise) ?: return@AsyncFunction
      CallbackRegistry.setCancelAccountCallback(object : CancelAccountCallback {
        override fun onCancelSuccess(success: Boolean) {
          promise.resolve(success)
        }

        override fun onCancelFailure(errorMsg: String?) {
          // A null error message is turned into an empty string before rejecting.
          promise.reject("CANCEL_FAILED", errorMsg ?: "", null)
        }
      })
      UserCenterSDK.getInstance().toCancelAccount(currentActivity, 2)
    }

    // JS: pushUpdateHeadImg()
    Function("pushUpdateHeadImg") { ->
      appContext.currentActivity?.let {
        // Synchronous and fire-and-forget. It clears the registered avatar callback, so no result
        // returns to JS, and it does nothing without an activity.
        CallbackRegistry.setAvatarCallback(null)
        UserCenterSDK.getInstance().toChangeAvatar(it, "")
      }
    }

    // JS: pushUpdateNickname
    AsyncFunction("pushUpdateNickname") { promise: Promise ->
      val currentActivity = resolveActivity(promise) ?: return@AsyncFunction
      CallbackRegistry.setupTempNicknameCallback(ResolveNullCallbackFour(promise))
      UserCenterSDK.getInstance().toChangeNickname(currentActivity)
    }

    // The auto-login callback is set first, so it is in place when autoLogin reports. Cookie and
    // the V4 values are read from shared preferences through DataUtil and passed through
    // unchanged.
    AsyncFunction("autoLogin") { promise: Promise ->
      val activity = resolveActivity(promise) ?: return@AsyncFunction

      UserCenterSDK.getInstance().setAutoLoginCallback(AutoLoginResolver(promise, activity))

      val cookie = DataUtil.getSharePreData(activity, "Cookie")
      val syncCode = DataUtil.getSharePreData(activity, "syncCodeV4")
      val fp = DataUtil.getSharePreData(activity, "fpV4")
      val ticket = DataUtil.getSharePreData(activity, "ticketV4")

      UserCenterSDK.getInstance().autoLogin(activity, cookie, syncCode, fp, ticket)
    }

    // JS: logout
    AsyncFunction("logout") { promise: Promise ->
      val activity = resolveActivity(promise) ?: return@AsyncFunction

      // The activity fills both of the first two arguments. Success resolves true; failure rejects
      // with the response's message.
      UserCenterSDK.getInstance().logout(activity, activity, object : com.zendevan.callback.LogoutCallback {
        override fun success() {
          promise.resolve(true)
        }

        override fun onLogoutFailure(response: NetResponse) {
          promise.reject("LOGOUT_FAILED", response.getBaseResponseMessage(), null)
        }
      })
    }

    AsyncFunction("loginByWeixin") { promise: Promise ->
      Log.d(MODULE_NAME, "UserCenterSDK loginByWeixin")
      val activity = resolveActivity(promise) ?: return@AsyncFunction
      // The app package is checked before the SDK is called, so a missing app rejects with
      // WX_NOT_INSTALLED and no login starts.
      if (!PackageUtils.isAppInstalled(activity, "com.tencent.mm")) {
        promise.reject("WX_NOT_INSTALLED", "未安装微信", null)
        return@AsyncFunction
      }
      val weixinListener = WeixinLoginListener(activity, promise)
      UserCenterSDKApi.get().loginByWx(activity, weixinListener)
    }


    AsyncFunction("loginByOneClick") { promise: Promise ->
      Log.d(MODULE_NAME, "UserCenterSDK loginByOneClick")

      // The current activity is passed to the listener without resolveActivity, so this call never
      // rejects with ACTIVITY_NULL.
      val activity = appContext.currentActivity
      val oneClickLoginListener = OneClickLoginListener(activity, promise)
      UserCenterSDKApi.get().loginByAliQuick(oneClickLoginListener)
    }

    AsyncFunction("checkAliQuickLogin") { promise: Promise ->
      val currentActivity = resolveActivity(promise) ?: return@AsyncFunction
      // Any response resolves true. On failure, string interpolation makes the message the text
      // "null" when netResponse is null.
      UserCenterSDK.getInstance().checkAlQuickLogin(currentActivity, object : AliQuickLoginListener() {
        override fun onResponse(netResponse: NetResponse?) {
          promise.resolve(true)
        }

        override fun onFailure(netResponse: NetResponse?) {
          promise.reject("ALI_QUICK_LOGIN_FAILED","${netResponse?.getBaseResponseMessage()}",null)
        }
      })
    }

    AsyncFunction("loginByPhoneNumber") { phoneNumber: String, verificationCode: String, promise: Promise ->
      Log.d(MODULE_NAME, "UserCenterSDK loginByPhoneNumber: $phoneNumber")
      val activity = appContext.currentActivity
      val phoneLoginListener = PhoneLoginListener(phoneNumber, activity, promise)
      UserCenterSDKApi.get().loginByPhone(phoneNumber, verificationCode, phoneLoginListener)
    }

    AsyncFunction("sendCodeForPhoneLoginWithPhoneNumber") { phoneNumber: String, promise: Promise ->
      Log.d(MODULE_NAME, "UserCenterSDK sendCodeForPhoneLoginWithPhoneNumber: $phoneNumber")

      // The activity is looked up on Main, and the blocking execute() runs on IO. Control then
      // returns to Main to show the dialog fragment. Any exception, including one from the network
      // call, rejects with code "Error".
      CoroutineScope(Dispatchers.Main).launch {
        try {
          val activity: FragmentActivity = resolveFragmentActivity(promise) ?: return@launch
          val response = withContext(Dispatchers.IO) {
            UserCenterSDKApi.get().getCodeForPhoneWithCall(phoneNumber).execute()
          }
          // On success the phone number reaches the code dialog through a Bundle. The promise
          // resolves true right after the dialog is shown, not when the user acts in it.
          if (response.isResultSuccess()) {
            val ret = Bundle()
            ret.putString("phoneNumber", phoneNumber)
            val dlg = UserCenter2345CodeDialog.getInstance(ret)
            dlg.show(activity.supportFragmentManager, "userCenter2345CodeDlgSendCall")
            dlg.resolveListener(object : UserCenter2345CodeDialog.UserCenter2345CodeDialogListener() {
              // The call-code selection handler does nothing.
              override fun onSelectCallCode() {
              }
            })
            promise.resolve(true)

          } else {
            // 服务异常
            promise.reject("SEND_CODE_FAILED", response.getBaseResponseMessage(),null)
          }
        } catch (e: Exception) {
          e.printStackTrace()
          promise.reject("Error", "Exception occurred ${e}",null)
        }
      }
    }

    AsyncFunction("getUserInfo") { promise: Promise ->
      val currentActivity = resolveActivity(promise) ?: return@AsyncFunction
      // The callback is registered before requestUserInfo, so the response finds it.
      UserCenterSDK.getInstance().setRequestUserInfoCallBack(object : RequestUserInfoCallback {
        override fun success(userConfigData: UserConfigData?) {
          // Resolves {userId, nickName}, with null fields sent as empty strings. A null payload
          // rejects with USER_INFO_EMPTY instead.
          userConfigData?.apply {
            val ret = mutableMapOf<String, String>()
            ret["userId"] = userId ?: ""
            ret["nickName"] = nickName ?: ""
            promise.resolve(ret)
          } ?: promise.reject("USER_INFO_EMPTY", "用户信息为空", null)
        }

        override fun onGetUserInfoFailure(netResponse: NetResponse?) {
          // The server's code and message become the rejection code and message, with missing
          // values sent as empty strings.
          netResponse?.apply {
            val code = baseResponseCode ?: ""
            val message = baseResponseMessage ?: ""
            promise.reject(code, message,null)
          } ?: promise.reject("GET_USER_INFO_FAILED", "获取用户信息失败", null)
        }

      })

      UserCenterSDK.getInstance().requestUserInfo(currentActivity)
    }

    // Synchronous, and a no-op without an activity. Opens BridgeWebActivity with a title bar
    // showing the given title, no automatic title, dark status-bar text and no close button.
    Function("pushWebView") { url: String, title: String ->
      val currentActivity = appContext.currentActivity
      if (currentActivity != null) {
        val config = WebConfig.create()
          .setShowTitleBar(true)
          .setTitle(title)
          .setAutoTitle(false)
          .setStatusBarFontDark(true)
          .setShowCloseButton(false)

        BridgeWebActivity.startWithConfig(currentActivity, url, config)
      }
    }
	}

	// 获取当前 FragmentActivity，不可用时拒绝 promise
	internal fun resolveFragmentActivityFor(promise: Promise): FragmentActivity? {
		// The safe cast turns a missing activity and a non-fragment activity alike into
		// ERR_NO_ACTIVITY. This helper is internal so SendCodeCoroutine can call it.
		val activity = appContext.currentActivity as? FragmentActivity
		if (activity == null) {
			promise.reject("ERR_NO_ACTIVITY", "Current activity is not available", null)
		}
		return activity
	}


  companion object {
    /**
     * Log tag used throughout the module.
     */
    const val MODULE_NAME = "ExpoUserCenterModule"
  }
}
