package com.zendevan.activity

import android.app.Activity
import android.content.Intent
import com.rentenia.wpcz.JsHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import usercenter.server.UserCenterServer

/**
 * The login page's QQ icon (ways PHONE, WX and QQ): the installed QQ app is asked for the app's
 * id, and its answer to the page signs in and settles pushUserCenter.
 */
@RunWith(RobolectricTestRunner::class)
class QqLoginTest {
  private lateinit var server: UserCenterServer

  @Before fun start() {
    server = UserCenterServer()
    JsHost.start()
    JsHost.call("ExpoUserCenter", "configureUserCenter", mapOf("host" to server.url(), "wxAppId" to "wx_app", "qqAppId" to "qq_app",
      "loginType" to listOf("PHONE", "WX", "QQ")))
    until { server.requests.any { it["path"] == "/v3/user/cloud/query" } }
  }

  @After fun stop() = server.stop()

  private fun until(test: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!test() && System.currentTimeMillis() < end) { JsHost.idle(); JsHost.openStarted(); Thread.sleep(10) }
  }

  @Test fun qqIconSignsIn() {
    val (call, page, toQq) = WeChatLoginTest.tap("qq", "com.tencent.mobileqq", ::until)
    val request = toQq.single()
    assertEquals("com.tencent.mobileqq" to "qq_app", request.`package` to request.getStringExtra("appId"))
    // QQ answers the page with the user's consent
    shadowOf(page).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("openid", "qq-open-id").putExtra("access_token", "qqtoken"))
    until { call.done }
    assertEquals("qqtoken", server.requests.single { it["path"] == "/v4/login/qq" }["accessToken"])
    assertTrue((call.result as Map<*, *>)["passid"].toString().isNotEmpty())
    assertTrue(page.isFinishing)
  }
}
