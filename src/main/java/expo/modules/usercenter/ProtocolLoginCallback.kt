/*
 * Handles the callbacks of a login screen. A successful login stores the phone, refreshes the SDK
 * account and resolves the promise, while taps on agreement links open an in-app web page. Each
 * link handler reads the current user configuration from CallbackRegistry and picks a different
 * URL from it, using one shared page style. Teenager-letter taps and the request to finish the
 * host activity are ignored.
 */
package expo.modules.usercenter

import android.app.Activity
import com.zendevan.UserCenterSDK
import com.zendevan.callback.ILoginCallBack
import com.zendevan.library1.model.User
import com.zendevan.library1.util.DataUtil
import expo.modules.kotlin.Promise
import expo.modules.usercenter.jsbridge.BridgeWebActivity
import expo.modules.usercenter.jsbridge.WebConfig
import expo.modules.usercenter.utils.CallbackRegistry

/**
 * 登录回调，含协议点击处理
 */
class ProtocolLoginCallback(
  private val activity: Activity,
  private val promise: Promise
) : ILoginCallBack() {

  override fun onLoginSuccessV4(
    cookie: String,
    fp: String?,
    syncCode: String,
    ticket: String,
    user: User,
    loginType: Int
  ) {
    // Unlike the other listeners, the success parameters here are non-null, so the phone and
    // passid are passed through without defaults.
    DataUtil.setStringToSharedPre(activity, "userphone2345", user.phone)
    UserCenterSDK.getInstance().updateAccountV4(activity, fp, syncCode, ticket, cookie)
    promise.resolve(mapOf("ticket" to ticket, "passid" to user.passid.toString()))
  }

  override fun toFinishHostActivity() {}

  override fun onProtocolClick(title: String) {
    // A null configuration yields a null URL, which is passed on to BridgeWebActivity as it is.
    val cfg = CallbackRegistry.userConfig()
    BridgeWebActivity.startWithConfig(
      activity,
      cfg?.protocol,
      WebConfig.create()
        .setShowTitleBar(true)
        .setTitle(title)
        .setAddCommonParams(false)
        .setStatusBarFontDark(true)
        .setShowCloseButton(false)
    )
  }

  override fun onPrivacyClick(title: String) {
    val cfg = CallbackRegistry.userConfig()
    BridgeWebActivity.startWithConfig(
      activity,
      cfg?.statement,
      WebConfig.create()
        .setShowTitleBar(true)
        .setTitle(title)
        .setAddCommonParams(false)
        .setStatusBarFontDark(true)
        .setShowCloseButton(false)
    )
  }

  /**
   * The operator's own protocolUrl is not used. The link comes from the configuration, and only
   * protocolName becomes the title.
   */
  override fun onOperatorProtocolClick(protocolName: String, protocolUrl: String) {
    val cfg = CallbackRegistry.userConfig()
    BridgeWebActivity.startWithConfig(
      activity,
      cfg?.operatorProtocol,
      WebConfig.create()
        .setShowTitleBar(true)
        .setTitle(protocolName)
        .setAddCommonParams(false)
        .setStatusBarFontDark(true)
        .setShowCloseButton(false)
    )
  }

  override fun onTeenagerLetterClick(teenagerLetter: String) {}

  override fun onPromotionCommitmentLetterClick(title: String) {
    val cfg = CallbackRegistry.userConfig()
    BridgeWebActivity.startWithConfig(
      activity,
      cfg?.promise,
      WebConfig.create()
        .setShowTitleBar(true)
        .setTitle(title)
        .setAddCommonParams(false)
        .setStatusBarFontDark(true)
        .setShowCloseButton(false)
    )
  }
}
