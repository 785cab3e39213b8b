/*
 * Exposes a native module named ExpoShareSdk that lets JavaScript set up ShareSDK, register
 * platform credentials, authorize, cancel authorization and share to WeChat, WeChat Moments, QQ,
 * QZone and Douyin. Each call carries a numeric platform code that a when-branch maps to a
 * ShareSDK Platform. Sharing builds a Platform.ShareParams from the options map, attaches a
 * listener that settles the promise, and only calls share once the platform reports its client app
 * valid. Results reach JS as resolved maps whose code is 200 on success, -1 on cancel or an
 * unknown platform, -2 on error and -3 when the client app is missing.
 */
package expo.modules.sharesdk

import android.app.Activity
import android.util.Log
import android.widget.Toast

import cn.sharesdk.douyin.Douyin
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.mob.MobSDK

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.util.HashMap

import shareconfig.ShareConfig

class ShareSdkModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExpoShareSdk")

    Function("configShare") {
      // When there is no React context, nothing is configured and the call returns silently.
      appContext.reactContext?.let { ShareConfig.configure(it) }
    }


    Function("uploadPrivacyPermissionStatus") {
      // Always reports the grant as true; the call takes no argument from JS.
      MobSDK.submitPolicyGrantResult(true)
    }





    // Each of the wx, qq and dy entries is optional, and one that is absent or not a map is
    // skipped. A field that is missing or not a string is registered as an empty string rather
    // than failing.
    Function("registPlatforms") { options: Map<String, Any?> ->
      // Only the keys are logged; the values carry app secrets
      Log.d(LOG_TAG, options.keys.toString())
      (options["wx"] as? Map<*, *>)?.let { wxInfoMap ->
        val wxDevInfo: HashMap<String, Any> = hashMapOf(
          "AppId" to (wxInfoMap["appId"] as? String ?: ""),
          "AppSecret" to (wxInfoMap["appSecret"] as? String ?: ""),
        )
        // WeChat and WeChat Moments receive the same credential map, so one wx entry configures
        // both.
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wxDevInfo)
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wxDevInfo)
      }
      (options["qq"] as? Map<*, *>)?.let { qqInfoMap ->
        val qqDevInfo: HashMap<String, Any> = hashMapOf(
          "AppId" to (qqInfoMap["appId"] as? String ?: ""),
          "AppKey" to (qqInfoMap["appKey"] as? String ?: ""),
        )
        // QQ and QZone likewise share one credential map built from the qq entry.
        ShareSDK.setPlatformDevInfo(QQ.NAME, qqDevInfo)
        ShareSDK.setPlatformDevInfo(QZone.NAME, qqDevInfo)
      }
      (options["dy"] as? Map<*, *>)?.let { dyInfoMap ->
        val dyDevInfo: HashMap<String, Any> = hashMapOf(
          "AppKey" to (dyInfoMap["appKey"] as? String ?: ""),
          "AppSecret" to (dyInfoMap["appSecret"] as? String ?: ""),
        )
        ShareSDK.setPlatformDevInfo(Douyin.NAME, dyDevInfo)
      }
    }

    // JS numbers arrive as Double and toInt truncates them, so 22.0 or 22.7 both select
    // WECHAT_CODE. Douyin has no branch here, so DOUYIN_CODE falls through to the else case.
    AsyncFunction("authorize") { type: Double, promise: Promise ->
      when (type.toInt()) {
        WECHAT_CODE -> {
          val platform = ShareSDK.getPlatform(Wechat.NAME)
          // The listener is attached before authorize so the outcome of that call reaches this
          // promise.
          setPromiseListener(platform, promise)
          platform.authorize()
        }
        WECHAT_MOMENTS_CODE -> {
          val platform = ShareSDK.getPlatform(WechatMoments.NAME)
          setPromiseListener(platform, promise)
          platform.authorize()
        }
        QQ_CODE -> {
          val platform = ShareSDK.getPlatform(QQ.NAME)
          setPromiseListener(platform, promise)
          platform.authorize()
        }
        QZONE_CODE -> {
          val platform = ShareSDK.getPlatform(QZone.NAME)
          setPromiseListener(platform, promise)
          platform.authorize()
        }
        else -> {
          appContext.reactContext?.let { reactContext ->
            Toast.makeText(reactContext, "请选择正确的平台", Toast.LENGTH_SHORT).show()
          }
          // Resolves rather than rejects, so JS must inspect the code field to detect the bad
          // platform.
          promise.resolve(mapOf("code" to -1, "msg" to "请选择正确的平台"))
        }
      }
    }

    // Uses the same platform codes as authorize; Douyin and unknown codes only show a toast, and
    // nothing is returned to JS.
    Function("cancelAuthorize") { type: Double ->
      when (type.toInt()) {
        WECHAT_CODE -> ShareSDK.getPlatform(Wechat.NAME).removeAccount(true)
        WECHAT_MOMENTS_CODE -> ShareSDK.getPlatform(WechatMoments.NAME).removeAccount(true)
        QQ_CODE -> ShareSDK.getPlatform(QQ.NAME).removeAccount(true)
        QZONE_CODE -> ShareSDK.getPlatform(QZone.NAME).removeAccount(true)
        else -> appContext.reactContext?.let {
          Toast.makeText(it, "请选择正确的平台", Toast.LENGTH_SHORT).show()
        }
      }
    }

    AsyncFunction("share") { type: Double, options: Map<String, Any?>, promise: Promise ->
      Log.d(LOG_TAG, "share: $options")
      when (type.toInt()) {
        WECHAT_CODE -> {
          // The map is read by buildTypedShareParamsAlt, so the type option controls the share
          // type for WeChat.
          val sp = buildTypedShareParamsAlt(options)
          val platform = ShareSDK.getPlatform(Wechat.NAME)
          setSimpleListener(platform, promise)
          shareIfClientValid(platform, sp, promise)
        }
        WECHAT_MOMENTS_CODE -> {
          val sp = buildTypedShareParams(options)
          val platform = ShareSDK.getPlatform(WechatMoments.NAME)
          setSimpleListener(platform, promise)
          shareIfClientValid(platform, sp, promise)
        }
        QQ_CODE -> {
          val sp = buildTextShareParams(options)
          val platform = ShareSDK.getPlatform(QQ.NAME)
          setSimpleListener(platform, promise)
          shareIfClientValid(platform, sp, promise)
        }
        QZONE_CODE -> {
          val sp = buildQZoneParams(options)
          val platform = ShareSDK.getPlatform(QZone.NAME)
          setSimpleListener(platform, promise)
          shareIfClientValid(platform, sp, promise)
        }
        DOUYIN_CODE -> {
          // Douyin shares are built by buildWechatParams, which fixes the share type and attaches
          // the current Activity.
          val sp = buildWechatParams(options)
          val platform = ShareSDK.getPlatform(Douyin.NAME)
          setSimpleListener(platform, promise)
          shareIfClientValid(platform, sp, promise)
        }
        else -> {
          appContext.reactContext?.let {
            Toast.makeText(it, "请选择正确的平台分享", Toast.LENGTH_SHORT).show()
          }
          promise.resolve(mapOf("code" to -1, "msg" to "请选择正确的平台分享"))
        }
      }
    }

    AsyncFunction("launchMiniProgram") { options: Map<String, Any?>, promise: Promise ->
      Log.d(LOG_TAG, "launchMiniProgram: $options")
      // 12 makes the success message report an opened mini program; shareMiniProgram passes 11.
      openOrShareMiniProgram(options, 12, promise)
    }

    AsyncFunction("shareMiniProgram") { options: Map<String, Any?>, promise: Promise ->
      Log.d(LOG_TAG, "shareMiniProgram: $options")
      openOrShareMiniProgram(options, 11, promise)
    }

    Function("initSDK") {}
  }

  // Maps the share type code sent from JS to a ShareSDK share type
  private fun shareTypeFromCode(shareType: String?): Int = when (shareType) {
      SHARE_TYPE_CODE_1 -> 1
      SHARE_TYPE_CODE_2 -> 2
      SHARE_TYPE_CODE_3 -> 4
      SHARE_TYPE_CODE_4 -> 7
      SHARE_TYPE_CODE_5 -> 5
      SHARE_TYPE_CODE_6 -> 6
      SHARE_TYPE_CODE_7 -> 8
      SHARE_TYPE_CODE_10 -> 11
      else -> 4
  }

  /**
   * The share listener must already be set by the caller, because this only starts the share. When
   * the client is invalid, the promise is resolved with -3 and share is never called, so the
   * listener stays unused.
   */
  private fun shareIfClientValid(platform: Platform, sp: Platform.ShareParams, promise: Promise) {
    platform.isClientValid { valid ->
      if (valid) {
        platform.share(sp)
      } else {
        appContext.reactContext?.let {
          Toast.makeText(it, "请先安装对应平台APP", Toast.LENGTH_SHORT).show()
        }
        promise.resolve(mapOf("code" to -3, "msg" to "请先安装对应平台APP"))
      }
    }
  }

  /**
   * Used for authorization, so onComplete passes ShareSDK's result map to JS under data. Every
   * callback resolves the promise, so failures never reject.
   */
  private fun setPromiseListener(platform: Platform, promise: Promise) {
    platform.platformActionListener = object : PlatformActionListener {
      override fun onCancel(platform: Platform, actionType: Int) {
        promise.resolve(mapOf("code" to -1, "msg" to "用户取消授权"))
      }
      override fun onComplete(platform: Platform, actionType: Int, result: HashMap<String, Any>) {
        promise.resolve(mapOf("code" to 200, "data" to result))
      }
      override fun onError(platform: Platform, actionType: Int, throwable: Throwable) {
        promise.resolve(mapOf("code" to -2, "error" to throwable.toString()))
      }
    }
  }

  /**
   * Unlike setPromiseListener, success returns only the code and drops the result map, and cancel
   * carries no message.
   */
  private fun setSimpleListener(platform: Platform, promise: Promise) {
    platform.platformActionListener = object : PlatformActionListener {
      override fun onCancel(platform: Platform, actionType: Int) {
        promise.resolve(mapOf("code" to -1))
      }
      override fun onComplete(platform: Platform, actionType: Int, result: HashMap<String, Any>) {
        promise.resolve(mapOf("code" to 200))
      }
      override fun onError(platform: Platform, actionType: Int, throwable: Throwable) {
        promise.resolve(mapOf("code" to -2, "error" to throwable.toString()))
      }
    }
  }

  /**
   * A path starting with "http" is sent as a remote image URL; any other value, including null
   * when imagePath is absent, is set as a local path.
   */
  private fun setImageFromMap(sp: Platform.ShareParams, map: Map<String, Any?>) {
    val path = map["imagePath"] as? String
    if (path != null && path.startsWith("http")) {
      sp.imageUrl = path
    } else {
      sp.imagePath = path
    }
  }

  /**
   * Unlike setImageFromMap, imagePath always goes into imageUrl with no http check, and an absent
   * value becomes an empty string. The activity is set only when the React context is itself an
   * Activity.
   */
  private fun buildWechatParams(map: Map<String, Any?>): Platform.ShareParams {
    return Platform.ShareParams().apply {
      title = map["title"] as? String ?: ""
      imageUrl = map["imagePath"] as? String ?: ""
      url = map["url"] as? String ?: ""
      shareType = 25
      (appContext.reactContext as? Activity)?.let { activity = it }
    }
  }

  /**
   * Carries no share type, so only text, url, title and the image are set; used for QQ.
   */
  private fun buildTextShareParams(map: Map<String, Any?>): Platform.ShareParams {
    val sp = Platform.ShareParams()
    sp.text = map["text"] as? String ?: ""
    sp.url = map["url"] as? String ?: ""
    sp.title = map["title"] as? String ?: ""
    setImageFromMap(sp, map)
    return sp
  }

  /**
   * Reads the type option through shareTypeFromCode, so a missing type ends up as share type 4.
   */
  private fun buildTypedShareParams(map: Map<String, Any?>): Platform.ShareParams {
    val sp = Platform.ShareParams()
    sp.text = map["text"] as? String ?: ""
    sp.url = map["url"] as? String ?: ""
    sp.title = map["title"] as? String ?: ""
    setImageFromMap(sp, map)
    sp.shareType = shareTypeFromCode(map["type"] as? String ?: "")
    return sp
  }

  private fun buildTypedShareParamsAlt(map: Map<String, Any?>): Platform.ShareParams {
    val sp = Platform.ShareParams()
    sp.text = map["text"] as? String ?: ""
    sp.url = map["url"] as? String ?: ""
    sp.title = map["title"] as? String ?: ""
    setImageFromMap(sp, map)
    sp.shareType = shareTypeFromCode(map["type"] as? String ?: "")
    return sp
  }

  /**
   * QZone takes the url twice, as titleUrl and siteUrl, and the title twice, as site and title.
   */
  private fun buildQZoneParams(map: Map<String, Any?>): Platform.ShareParams {
    val sp = Platform.ShareParams()
    sp.text = map["text"] as? String ?: ""
    sp.titleUrl = map["url"] as? String ?: ""
    sp.siteUrl = map["url"] as? String ?: ""
    sp.site = map["title"] as? String ?: ""
    sp.title = map["title"] as? String ?: ""
    setImageFromMap(sp, map)
    return sp
  }

  /**
   * Both mini program calls go through WeChat, and miniProgramShareType is written straight into
   * shareType.
   */
  private fun openOrShareMiniProgram(
    options: Map<String, Any?>,
    miniProgramShareType: Int,
    promise: Promise
  ) {
    Log.d(LOG_TAG, "shareOrOpenMiniProgram: $options")
    val platform = ShareSDK.getPlatform(Wechat.NAME)
    platform.isClientValid { valid ->
      if (!valid) {
        // Unlike shareIfClientValid, no toast is shown, and the map adds an error field alongside
        // code -3.
        promise.resolve(mapOf("error" to "error", "code" to -3, "msg" to "请先安装微信App"))
        return@isClientValid
      }
      val sp = Platform.ShareParams()
      sp.title = options["title"] as? String ?: ""
      sp.text = options["text"] as? String ?: ""
      sp.url = options["url"] as? String ?: ""
      setImageFromMap(sp, options)
      // JS numbers of any Number type are truncated to Int; a missing or non-numeric value
      // defaults to 0.
      sp.wxMiniProgramType = (options["miniProgramType"] as? Number)?.toInt() ?: 0
      sp.wxPath = options["path"] as? String ?: ""
      sp.wxUserName = options["userName"] as? String ?: ""
      sp.shareType = miniProgramShareType
      // The listener is attached only after the client check passes, just before share is called.
      platform.platformActionListener = object : PlatformActionListener {
        override fun onCancel(platform: Platform, code: Int) {
          promise.resolve(mapOf("error" to "error", "code" to -1, "msg" to "操作已取消"))
        }
        override fun onComplete(platform: Platform, code: Int, result: HashMap<String, Any>) {
          val msg = if (miniProgramShareType == 12) "打开小程序成功" else "分享小程序成功"
          promise.resolve(mapOf("code" to 200, "msg" to msg))
        }
        override fun onError(platform: Platform, code: Int, throwable: Throwable) {
          // Uses the throwable's message, falling back to a fixed text when it is null, unlike the
          // other listeners, which send toString.
          promise.resolve(mapOf("error" to "error", "code" to -2, "msg" to (throwable.message ?: "操作失败")))
        }
      }
      platform.share(sp)
    }
  }

  companion object {
    private const val LOG_TAG = "ExpoShareSdk"
    /**
     * Platform codes are compared against the truncated JS number, so JS must send these exact
     * values.
     */
    private const val QZONE_CODE = 6
    private const val WECHAT_CODE = 22
    private const val WECHAT_MOMENTS_CODE = 23
    private const val QQ_CODE = 24
    private const val DOUYIN_CODE = 59
    /**
     * Share type codes arrive as strings and are matched by value in shareTypeFromCode.
     */
    private const val SHARE_TYPE_CODE_1 = "1"
    private const val SHARE_TYPE_CODE_2 = "2"
    private const val SHARE_TYPE_CODE_3 = "3"
    private const val SHARE_TYPE_CODE_4 = "4"
    private const val SHARE_TYPE_CODE_5 = "5"
    private const val SHARE_TYPE_CODE_6 = "6"
    private const val SHARE_TYPE_CODE_7 = "7"
    private const val SHARE_TYPE_CODE_10 = "10"
  }
}
