package com.zendevan.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.react.bridge.JsCall
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.wxapi.WXEntryActivity
import com.zendevan.R
import com.zendevan.view.ProtocolDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import usercenter.server.UserCenterServer

/**
 * Login ways PHONE, WX and QQ from configureUserCenter: the login page shows the WeChat and QQ
 * icons, and the WeChat one signs in through the installed WeChat app and settles pushUserCenter.
 * (QqLoginTest: the QQ icon. Each class opens the login page once, see LoginScreenTest.)
 */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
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

  companion object {
    /**
     * Installs the client app, opens the login page from pushUserCenter, taps the way's icon and
     * agrees to the protocol; returns the pending call, the page and the intents it started.
     */
    fun tap(way: String, client: String, until: (() -> Boolean) -> Unit): Triple<JsCall, UCLoginActivity, List<Intent>> {
      shadowOf(JsHost.app.packageManager).installPackage(PackageInfo().apply { packageName = client })
      val call = JsHost.call("ExpoUserCenter", "pushUserCenter", emptyList(), 200)
      until { JsHost.top() is UCLoginActivity }
      val page = JsHost.top() as UCLoginActivity
      val icons = page.findViewById<ViewGroup>(R.id.otherLoginIconLayout)!!
      assertEquals(listOf("wx", "qq"), (0 until icons.childCount).map { icons.getChildAt(it).tag })
      val started = ArrayList<Intent>()
      JsHost.onStarted = { started += it }
      Thread.sleep(510) // the page drops taps closer than 500 ms
      (0 until icons.childCount).map { icons.getChildAt(it) }.single { it.tag == way }.performClick()
      val protocol = ShadowDialog.getLatestDialog() as ProtocolDialog
      val buttons = ArrayList<View>().also { protocol.window!!.decorView.findViewsWithText(it, "同意", View.FIND_VIEWS_WITH_TEXT) }
      buttons.single { (it as TextView).text == "同意" }.performClick()
      until { started.isNotEmpty() }
      JsHost.onStarted = null
      return Triple(call, page, started)
    }
  }

  @Test fun weChatIconSignsIn() {
    val (call, page, toWeChat) = tap("wx", "com.tencent.mm", ::until)
    assertEquals("wx_app", toWeChat.single().getStringExtra("appId"))
    // WeChat answers with the user's consent
    JsHost.open(Intent(JsHost.app, WXEntryActivity::class.java).putExtra("_wxapi_sendauth_resp_token", "wxcode"))
    until { call.done }
    assertEquals("wxcode", server.requests.single { it["path"] == "/v4/login/wx" }["code"])
    assertTrue((call.result as Map<*, *>)["passid"].toString().isNotEmpty())
    assertTrue(page.isFinishing)
  }
}
