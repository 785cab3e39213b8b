/*
 * Calls the ExpoShareSdk module and checks what reaches ShareSDK platforms, whose shares list
 * records each share's parameters. Setup initialises the SDK, grants the privacy policy and
 * registers WeChat, QQ and Douyin keys. install adds a package to the shadow package manager so
 * that a platform's client counts as present. Platform.userCancels decides whether a platform
 * action ends as a user cancel. Results come back as maps whose code is 200 on success, -1 on a
 * cancel or a wrong platform, -2 on an error and -3 when the client is missing.
 */
package expo.modules.sharesdk

import android.content.pm.PackageInfo
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.mob.MobSDK
import com.rentenia.wpcz.JsHost
import expo.modules.ExpoModulesPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareSdkModuleTest {
  private val m = "ExpoShareSdk"

  @Before fun setUp() {
    JsHost.start()
    // userCancels is set on the class, so it is reset before each test.
    Platform.userCancels = false
    call("initSDK")
    call("configShare")
    call("uploadPrivacyPermissionStatus")
    call("registPlatforms", mapOf("wx" to mapOf("appId" to "wx1", "appSecret" to "s1"), "qq" to mapOf("appId" to "qq1", "appKey" to "k1"),
      "dy" to mapOf("appKey" to "dy1", "appSecret" to "s2")))
  }

  private fun call(fn: String, vararg args: Any?) = JsHost.call(m, fn, *args).also { println(it) }

  private fun result(fn: String, vararg args: Any?) = call(fn, *args).result as Map<*, *>

  private fun install(pkg: String) = shadowOf(JsHost.app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

  @Test fun setupRegistersPlatformsAndShareReachesWechat() {
    assertEquals(JsHost.app, MobSDK.getContext())
    assertTrue(MobSDK.isPolicyGranted())
    // The WeChat keys also serve WechatMoments, and the QQ key serves QZone.
    assertEquals("wx1", ShareSDK.getDevinfo("WechatMoments")["AppId"])
    assertEquals("k1", ShareSDK.getDevinfo("QZone")["AppKey"])
    install("com.tencent.mm")
    // Type 3 with an http image becomes shareType 4; the image goes to imageUrl and imagePath
    // stays null.
    val r = result("share", 22, mapOf("text" to "hi", "title" to "T", "url" to "https://a.example/p", "imagePath" to "https://a.example/i.png", "type" to "3"))
    assertEquals(200, r["code"])
    val sp = ShareSDK.getPlatform(Wechat.NAME).shares.last()
    assertEquals(listOf(4, "https://a.example/i.png", null, "hi"), listOf(sp.shareType, sp.imageUrl, sp.imagePath, sp.text))
  }

  @Test fun shareAnswersCancelErrorAndMissingClient() {
    // Without the client app installed, share answers -3 and shows a toast.
    assertEquals(-3, result("share", 24, mapOf("text" to "hi"))["code"])
    assertEquals("请先安装对应平台APP", ShadowToast.getTextOfLatestToast())
    install("com.tencent.mobileqq")
    install("com.tencent.mm")
    install("com.ss.android.ugc.aweme")
    Platform.userCancels = true
    assertEquals(-1, result("share", 24, mapOf("text" to "hi"))["code"])
    Platform.userCancels = false
    // Type 2 with no image fails as -2, with content missing in the error.
    val error = result("share", 23, mapOf("title" to "no image", "type" to "2"))
    assertEquals(-2, error["code"])
    assertTrue(error["error"].toString().contains("content missing"))
    // For platform 6 the url fills both titleUrl and siteUrl of the QZone share, and a local path
    // stays in imagePath.
    assertEquals(200, result("share", 6, mapOf("text" to "t", "url" to "https://a.example", "imagePath" to "/sdcard/a.png"))["code"])
    val qzone = ShareSDK.getPlatform("QZone").shares.last()
    assertEquals(listOf("https://a.example", "https://a.example", "/sdcard/a.png"), listOf(qzone.titleUrl, qzone.siteUrl, qzone.imagePath))
    assertEquals(200, result("share", 59, mapOf("title" to "v", "url" to "https://a.example/v"))["code"])
    assertEquals(25, ShareSDK.getPlatform("Douyin").shares.last().shareType)
  }

  @Test fun unknownPlatformTakesWrongPlatformPath() {
    assertEquals(mapOf("code" to -1, "msg" to "请选择正确的平台分享"), result("share", 99, mapOf("text" to "hi")))
    assertEquals("请选择正确的平台分享", ShadowToast.getTextOfLatestToast())
    assertEquals(-1, result("authorize", 59)["code"])
    // cancelAuthorize on an unknown platform does not reject; it only shows a toast.
    assertFalse(call("cancelAuthorize", 99).rejected)
    assertEquals("请选择正确的平台", ShadowToast.getTextOfLatestToast())
  }

  @Test fun authorizeAndCancelAuthorize() {
    val r = result("authorize", 22)
    assertEquals(200, r["code"])
    assertEquals("Wechat", (r["data"] as Map<*, *>)["platform"])
    assertTrue(ShareSDK.getPlatform(Wechat.NAME).isAuthValid)
    call("cancelAuthorize", 22)
    assertFalse(ShareSDK.getPlatform(Wechat.NAME).isAuthValid)
    Platform.userCancels = true
    assertEquals(mapOf("code" to -1, "msg" to "用户取消授权"), result("authorize", 6))
    Platform.userCancels = false
    // Once QQ is registered again with no keys, authorize 24 fails with -2.
    call("registPlatforms", mapOf("qq" to mapOf<String, Any>()))
    assertEquals(-2, result("authorize", 24)["code"])
  }

  @Test fun miniProgramOpensAndShares() {
    // With WeChat not installed, the mini program cannot open and the answer is -3.
    assertEquals(-3, result("launchMiniProgram", mapOf("userName" to "gh_1"))["code"])
    install("com.tencent.mm")
    assertEquals(mapOf("code" to 200, "msg" to "打开小程序成功"), result("launchMiniProgram", mapOf("userName" to "gh_1", "path" to "/p", "miniProgramType" to 2)))
    val open = ShareSDK.getPlatform(Wechat.NAME).shares.last()
    // Opening a mini program is recorded as shareType 12, with its user name, path and type.
    assertEquals(listOf(12, "gh_1", "/p", 2), listOf(open.shareType, open.wxUserName, open.wxPath, open.wxMiniProgramType))
    assertEquals(mapOf("code" to 200, "msg" to "分享小程序成功"), result("shareMiniProgram", mapOf("userName" to "gh_1", "url" to "https://a.example")))
    assertEquals(11, ShareSDK.getPlatform(Wechat.NAME).shares.last().shareType)
    // A mini program share without userName fails with -2.
    assertEquals(-2, result("shareMiniProgram", mapOf("url" to "https://a.example"))["code"])
  }
}
