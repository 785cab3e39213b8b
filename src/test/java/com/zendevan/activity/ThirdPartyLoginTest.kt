/*
 * Tests the WeChat and QQ icons on the login page with ways PHONE, WX and QQ configured. The base
 * class configures through JS and provides tap. tap registers the client package, opens the login
 * page from pushUserCenter and records intents only around the icon tap and protocol consent, so
 * the returned list holds just the request to the client. Each subclass then plays the client's
 * answer, waits for the JS call to settle, and checks what reached the server, the passid in the
 * result and that the page finished. There is one subclass per way, since the login page opens
 * once per process.
 */
package com.zendevan.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.react.bridge.JsCall
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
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
 * icons, and each signs in through its installed client app and settles pushUserCenter. One class
 * a way: a process opens the login page from pushUserCenter once (see README).
 */
@RunWith(RobolectricTestRunner::class)
abstract class ThirdPartyLogin {
  /**
   * Protected so the subclasses can read the requests and accounts the server recorded.
   */
  protected lateinit var server: UserCenterServer

  @Before fun start() {
    server = UserCenterServer()
    JsHost.start()
    JsHost.call("ExpoUserCenter", "configureUserCenter", mapOf("host" to server.url(), "wxAppId" to "wx_app", "qqAppId" to "qq_app",
      "loginType" to listOf("PHONE", "WX", "QQ")))
    // The cloud query reaching the server shows the configuration has taken effect.
    until { server.requests.any { it["path"] == "/v3/user/cloud/query" } }
  }

  @After fun stop() = server.stop()

  /**
   * Installs the client app, opens the login page from pushUserCenter, taps the way's icon and
   * agrees to the protocol; returns the pending call, the page and the intents it started.
   */
  protected fun tap(way: String, client: String): Triple<JsCall, UCLoginActivity, List<Intent>> {
    // The client app is registered with the package manager before the page opens.
    shadowOf(JsHost.app.packageManager).installPackage(PackageInfo().apply { packageName = client })
    val call = JsHost.call("ExpoUserCenter", "pushUserCenter", emptyList(), 200)
    until { JsHost.top() is UCLoginActivity }
    val page = JsHost.top() as UCLoginActivity
    val icons = page.findViewById<ViewGroup>(R.id.otherLoginIconLayout)!!
    // PHONE is the main layout, so only the WX and QQ icons are shown, identified by tag and in
    // config order.
    assertEquals(listOf("wx", "qq"), (0 until icons.childCount).map { icons.getChildAt(it).tag })
    val started = ArrayList<Intent>()
    // Hooked only after the page is up, so the list holds just what the icon tap starts; unhooked
    // once something has been started.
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

/**
 * The WeChat way: the client is answered by opening WXEntryActivity with an auth code.
 */
class WeChatLoginTest : ThirdPartyLogin() {
  @Test fun weChatIconSignsIn() {
    val (call, page, toWeChat) = tap("wx", "com.tencent.mm")
    // The one intent sent toward WeChat carries the configured WeChat app id.
    assertEquals("wx_app", toWeChat.single().getStringExtra("appId"))
    // WeChat answers with the user's consent
    JsHost.open(Intent(JsHost.app, WXEntryActivity::class.java).putExtra("_wxapi_sendauth_resp_token", "wxcode"))
    until { call.done }
    // The auth code from WeChat's answer is forwarded to the server's WeChat login request
    // unchanged.
    assertEquals("wxcode", server.requests.single { it["path"] == "/v4/login/wx" }["code"])
    assertTrue((call.result as Map<*, *>)["passid"].toString().isNotEmpty())
    assertTrue(page.isFinishing)
  }
}

/**
 * The QQ way: the client is answered through an activity result on the login page.
 */
class QqLoginTest : ThirdPartyLogin() {
  @Test fun qqIconSignsIn() {
    val (call, page, toQq) = tap("qq", "com.tencent.mobileqq")
    val request = toQq.single()
    // The request targets the QQ package and carries the configured QQ app id.
    assertEquals("com.tencent.mobileqq" to "qq_app", request.`package` to request.getStringExtra("appId"))
    // QQ answers the page with the user's consent
    shadowOf(page).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("openid", "qq-open-id").putExtra("access_token", "qqtoken"))
    until { call.done }
    // The access token from QQ's answer is forwarded to the server's QQ login request.
    assertEquals("qqtoken", server.requests.single { it["path"] == "/v4/login/qq" }["accessToken"])
    assertTrue((call.result as Map<*, *>)["passid"].toString().isNotEmpty())
    assertTrue(page.isFinishing)
  }
}
