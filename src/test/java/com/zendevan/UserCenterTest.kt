package com.zendevan

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.facebook.react.bridge.JsCall
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.wxapi.WXEntryActivity
import com.zendevan.activity.ModifyPasswordActivity
import com.zendevan.callback.ILoginCallBack
import com.zendevan.fastverify.ali.AliPhoneNumberAuthActivity
import com.zendevan.func.ChangePickNameListener
import com.zendevan.func.UserCenterSDKApi
import com.zendevan.library1.UserCenter2345Manager
import com.zendevan.library1.UserCenterConfig
import com.zendevan.library1.model.User
import com.zendevan.library1.util.DataUtil
import expo.modules.ExpoModulesPackage
import expo.modules.usercenter.ExpoUserCenterModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import usercenter.server.UserCenterServer

/**
 * The ExpoUserCenter jobs from the start: configureUserCenter points the SDK at the stand-in
 * server, then each call goes through the module and the SDK to the server and settles with what
 * it answers.
 */
@RunWith(RobolectricTestRunner::class)
class UserCenterTest {
  private lateinit var server: UserCenterServer
  private val phone = "13912345678"

  @Before fun start() {
    server = UserCenterServer()
    JsHost.start()
    uc("configureUserCenter", mapOf("host" to server.url(), "wxAppId" to "wx_app"))
    until { UserCenter2345Manager.getInstance().applicationContext === JsHost.app.applicationContext }
    UserCenterSDK.getInstance().signOut()
  }

  @After fun stop() = server.stop()

  private fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) { JsHost.idle(); JsHost.openStarted(); Thread.sleep(10) }
  }

  private fun uc(function: String, vararg args: Any?) = JsHost.call("ExpoUserCenter", function, args.toList())

  /** Starts a call that settles later, after the test has played the user's or a screen's part. */
  private fun pending(function: String, vararg args: Any?) = JsHost.call("ExpoUserCenter", function, args.toList(), 100)

  private fun settle(call: JsCall): JsCall = call.also { until { it.done } }

  private fun login(): Map<*, *> {
    uc("sendCode", phone)
    return uc("loginByPhoneNumber", phone, server.lastCode(phone)).result as Map<*, *>
  }

  @Test fun configureAndPhoneLogin() {
    assertEquals(server.url(), UserCenterConfig.getHost())
    until { server.requests.any { it["path"] == "/v3/user/cloud/query" } }
    assertEquals("-1", uc("sendCode", "").errorCode)
    assertEquals("400", uc("sendCode", "12345").errorCode)
    assertEquals("SEND_CODE_FAILED", uc("sendCodeForPhoneLoginWithPhoneNumber", "12345").errorCode)
    assertEquals(true, uc("sendCodeForPhoneLoginWithPhoneNumber", phone).result)
    assertTrue(uc("sendCode", phone).done)
    assertEquals("402", uc("loginByPhoneNumber", phone, "000000").errorCode)
    val result = uc("loginByPhoneNumber", phone, server.lastCode(phone)).result as Map<*, *>
    assertEquals(server.account(phone)!!.passid.toString(), result["passid"])
    assertEquals(result["ticket"], DataUtil.getString(JsHost.app, "ticketV4"))
  }

  @Test fun requestDataEncryptedWithTheConfiguredKey() {
    server.aes("0123456789abcdef", "fedcba9876543210")
    uc("configureUserCenter", mapOf("host" to server.url(), "aesKey" to "0123456789abcdef", "aesIv" to "fedcba9876543210", "apiEncrypt" to true))
    val decrypted = { r: Map<String, String> -> r["path"] == "/v3/user/cloud/query" && r["packageName"] == JsHost.app.packageName && !r["data"]!!.contains("packageName") }
    until { server.requests.any(decrypted) }
    assertTrue(server.requests.any(decrypted))
  }

  @Test fun signInAgainWhileSignedIn() {
    val passid = login()["passid"]
    assertEquals(passid, login()["passid"])
    val other = "13800001111"
    uc("sendCode", other)
    val second = uc("loginByPhoneNumber", other, server.lastCode(other)).result as Map<*, *>
    assertEquals(server.account(other)!!.passid.toString(), second["passid"])
    assertEquals(second["passid"], (uc("getUserInfo").result as Map<*, *>)["userId"])
  }

  @Test fun loginByWeixin() {
    assertEquals("WX_NOT_INSTALLED", uc("loginByWeixin").errorCode)
    shadowOf(JsHost.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    val toWeChat = ArrayList<Intent>()
    JsHost.onStarted = { toWeChat += it }
    val call = pending("loginByWeixin")
    JsHost.onStarted = null
    assertEquals("snsapi_userinfo", toWeChat.single { it.`package` == "com.tencent.mm" }.getStringExtra("scope"))
    JsHost.open(Intent(JsHost.app, WXEntryActivity::class.java).putExtra("_wxapi_sendauth_resp_token", "wxcode"))
    assertTrue((settle(call).result as Map<*, *>)["ticket"].toString().isNotEmpty())
    assertEquals("wxcode", server.requests.first { it["path"] == "/v4/login/wx" }["code"])
  }

  @Test fun oneClickLogin() {
    assertEquals("-1", uc("aliQuickLoginCheck").errorCode)
    assertEquals("ALI_QUICK_LOGIN_FAILED", uc("checkAliQuickLogin").errorCode)
    PhoneNumberAuthHelper.setCarrier(LoginPhoneInfo("139****5678", "CMCC", "认证服务条款", "https://carrier.example/terms"), "carrier-token")
    try {
      assertEquals("139****5678", (uc("aliQuickLoginCheck").result as Map<*, *>)["phoneNumber"])
      assertEquals(true, uc("checkAliQuickLogin").result)
      assertEquals("403", uc("loginByOneClick").errorCode)
      server.carrierToken("carrier-token", phone)
      assertEquals(phone, ((uc("loginByOneClick").result as Map<*, *>)["user"] as Map<*, *>)["phone"])
    } finally {
      PhoneNumberAuthHelper.setCarrier(null, null)
    }
  }

  @Test fun oneClickFromLoginPage() {
    val logins = JsCall("pushUserCenter")
    val callback = object : ILoginCallBack() {
      override fun onLoginSuccessV4(cookie: String, fp: String?, syncCode: String, ticket: String, user: User, loginType: Int) = logins.resolve(user.phone)
    }
    PhoneNumberAuthHelper.setCarrier(LoginPhoneInfo("139****5678", "CMCC", "认证服务条款", "https://carrier.example/terms"), "page-token")
    server.carrierToken("page-token", phone)
    try {
      UserCenterSDK.getInstance().toLoginActivity(JsHost.top(), true, false, callback)
      JsHost.openStarted()
      val page = JsHost.top() as AliPhoneNumberAuthActivity
      assertEquals("139****5678", page.findViewById<TextView>(R.id.uc_tv_phone)!!.text.toString())
      page.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
      assertEquals(phone, settle(logins).result)
      assertTrue(page.isFinishing)
    } finally {
      PhoneNumberAuthHelper.setCarrier(null, null)
    }
  }

  @Test fun autoLogin() {
    val passid = login()["passid"]
    assertEquals(passid, (uc("autoLogin").result as Map<*, *>)["passid"])
    DataUtil.setStringToSharedPre(JsHost.app, "ticketV4", "no-such-ticket")
    assertEquals("AUTO_LOGIN_FAILED", uc("autoLogin").errorCode)
  }

  @Test fun userInfo() {
    assertEquals("401", uc("getUserInfo").errorCode)
    val passid = login()["passid"]
    assertEquals(phone, (uc("requestUserInfo").result as Map<*, *>)["phone"])
    val info = uc("getUserInfo").result as Map<*, *>
    assertEquals(passid, info["userId"])
    assertEquals(server.account(phone)!!.nickname, info["nickName"])
  }

  @Test fun nickname() {
    login()
    val modify = pending("modifyNickname")
    val push = pending("pushUpdateNickname")
    // What the nickname screen sends when the user saves.
    UserCenterSDKApi.get().toModifyNicknameApi("新昵称", object : ChangePickNameListener {
      override fun onSuccess(name: String?) {}
      override fun onFail(code: Int, message: String?) {}
    })
    assertEquals(mapOf("nickname" to "新昵称"), settle(modify).result)
    assertTrue(settle(push).done && !push.rejected)
    assertEquals("新昵称", server.account(phone)!!.nickname)
  }

  @Test fun changePassword() {
    login()
    val call = pending("changePassword")
    val screen = JsHost.top() as ModifyPasswordActivity
    screen.findViewById<EditText>(R.id.uc_et_password)!!.setText("123")
    screen.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
    until { ShadowToast.getTextOfLatestToast() != null }
    assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast())
    screen.findViewById<EditText>(R.id.uc_et_password)!!.setText("secret99")
    screen.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
    assertTrue(settle(call).done && !call.rejected && screen.isFinishing)
    assertEquals("secret99", server.account(phone)!!.password)
  }

  @Test fun logoutAndSignOut() {
    login()
    assertTrue(uc("signOut").done)
    assertEquals("", DataUtil.getString(JsHost.app, "ticketV4"))
    assertEquals("LOGOUT_FAILED", uc("logout").errorCode)
    login()
    assertEquals(true, uc("logout").result)
    assertEquals("", DataUtil.getString(JsHost.app, "ticketV4"))
  }

  @Test fun cancelAccount() {
    login()
    assertTrue(uc("cancelAccount").let { it.done && !it.rejected })
    assertNull(server.account(phone))
    assertEquals("", DataUtil.getString(JsHost.app, "ticketV4"))
  }

  @Test fun accountCallback() {
    login()
    val call = pending("accountCallback")
    // What a cancel screen does once the account is gone.
    UserCenterSDKApi.get().cancelAccountByNoway("0", object : com.zendevan.func.CancelAccountListener {
      override fun cancelAccountSuccess() {}
      override fun onCancelAccountFailed(code: Int, message: String?) = call.reject(code.toString(), message, null)
    })
    assertTrue(settle(call).done && !call.rejected)
    assertNull(server.account(phone))
    assertEquals("", DataUtil.getString(JsHost.app, "ticketV4"))
  }
}
