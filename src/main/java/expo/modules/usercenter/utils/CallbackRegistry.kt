package expo.modules.usercenter.utils

import android.app.Application
import com.facebook.react.bridge.Callback
import com.zendevan.UserCenterSDK
import com.zendevan.UserInfoChangedCallback
import com.zendevan.config.UcDefaultConfig
import com.zendevan.library1.model.UcLoginType
import expo.modules.usercenter.CancelAccountCallback
import expo.modules.usercenter.data.UserConfigData

/**
 * Holds the user-centre settings from JavaScript and the callbacks of the screens JavaScript has
 * opened. The SDK reports each change once; the matching callback is then cleared.
 */
object CallbackRegistry {
  private var userConfig: UserConfigData? = null
  private var nicknameCallback: Callback? = null
  private var tempNicknameCallback: Callback? = null
  private var changePasswordCallback: Callback? = null
  private var emailBindCallback: Callback? = null
  private var phoneBindCallback: Callback? = null
  private var avatarCallback: Callback? = null

  @JvmStatic var cancelAccountCallback: CancelAccountCallback? = null
    private set

  @JvmStatic fun setUserConfig(config: UserConfigData?) { userConfig = config }
  @JvmStatic fun getUserConfig(): UserConfigData? = userConfig
  @JvmStatic fun userConfig(): UserConfigData? = userConfig

  @JvmStatic fun setNicknameCallback(callback: Callback?) { nicknameCallback = callback }
  @JvmStatic fun setupTempNicknameCallback(callback: Callback?) { tempNicknameCallback = callback }
  @JvmStatic fun setChangePasswordCallback(callback: Callback?) { changePasswordCallback = callback }
  @JvmStatic fun setEmailBindCallback(callback: Callback?) { emailBindCallback = callback }
  @JvmStatic fun setPhoneBindCallback(callback: Callback?) { phoneBindCallback = callback }
  @JvmStatic fun setAvatarCallback(callback: Callback?) { avatarCallback = callback }
  @JvmStatic fun setCancelAccountCallback(callback: CancelAccountCallback?) { cancelAccountCallback = callback }

  private val userInfoChanged = object : UserInfoChangedCallback() {
    override fun onNicknameChanged(nickname: String?) {
      nicknameCallback?.invoke(nickname)
      tempNicknameCallback?.invoke(nickname)
      nicknameCallback = null
      tempNicknameCallback = null
    }

    override fun onPasswordChanged() {
      changePasswordCallback?.invoke()
      changePasswordCallback = null
    }

    override fun onEmailChanged(email: String?) {
      emailBindCallback?.invoke(email)
      emailBindCallback = null
    }

    override fun onPhoneChanged(phone: String?) {
      phoneBindCallback?.invoke(phone)
      phoneBindCallback = null
    }

    override fun onAvatarChanged() {
      avatarCallback?.invoke()
      avatarCallback = null
    }
  }

  /** Starts the SDK with the settings and routes its change notices to the callbacks above. */
  @JvmStatic fun configure(application: Application, config: UserConfigData) {
    val ucConfig = UcDefaultConfig()
      .setHost(config.host)
      .setMid(config.mid)
      .setSignKey(config.signKey)
      .setWxAppId(config.wxAppId)
      .setQqAppId(config.qqAppId)
      .setAliAuthSecret(config.aliAuthSecret)
      .setPackageName(application.packageName)
      .setChannel(AppEnv.getDeviceId())
      .setDebug(config.debug)
      .setLoginType(config.loginType?.mapNotNull { name -> UcLoginType.values().firstOrNull { it.name == name } })
      .setAesKey(config.aesKey)
      .setAesIv(config.aesIv)
      .setApiEncrypt(config.apiEncrypt)
    // One of the SDK's inner callbacks, beside the host's own callback.
    UserCenterSDK.getInstance().removeInnerUserInfoChangedCallback(userInfoChanged)
    UserCenterSDK.getInstance().addInnerUserInfoChangedCallback(userInfoChanged)
    UserCenterSDK.getInstance().init(application, ucConfig)
  }
}
