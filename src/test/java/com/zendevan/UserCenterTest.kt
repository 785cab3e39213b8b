/*
 * Runs ExpoUserCenter's functions through JsHost against a local UserCenterServer, one flow per
 * test. The flows are phone-code login, encrypted requests, WeChat and one-click login, auto
 * login, user info, and the nickname, phone, password, logout and cancel pages. A call that needs
 * the user's input is started with a short timeout, so it returns still pending. The test then
 * fills in and clicks the page JsHost opened and waits for the call to settle. The server's
 * recorded requests, accounts and codes serve as the checks.
 */
package com.zendevan

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.facebook.react.bridge.JsCall
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
import com.rentenia.wpcz.wxapi.WXEntryActivity
import androidx.fragment.app.FragmentActivity
import com.zendevan.activity.BindPhoneActivity
import com.zendevan.activity.ModifyNicknameActivity
import com.zendevan.activity.ModifyPasswordActivity
import com.zendevan.activity.PwdCancelActivity
import com.zendevan.activity.SingleAccountActivity
import com.zendevan.module.administration.AdminPageActivity
import com.zendevan.callback.ILoginCallBack
import com.zendevan.fastverify.ali.AliPhoneNumberAuthActivity
import com.zendevan.func.UserCenterSDKApi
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
  /**
   * A fresh server is made for each test and stopped after it, so accounts and codes never carry
   * over.
   */
  private lateinit var server: UserCenterServer
  private val phone = "13912345678"

  @Before fun start() {
    server = UserCenterServer()
    JsHost.start()
    uc("configureUserCenter", mapOf("host" to server.url(), "wxAppId" to "wx_app"))
    // SDK state outlives each test, so signOut makes every test start logged out.
    UserCenterSDK.getInstance().signOut()
  }

  @After fun stop() = server.stop()

  /**
   * Uses call's default 20-second timeout, which leaves a server request time to answer.
   */
  private fun uc(function: String, vararg args: Any?) = JsHost.call("ExpoUserCenter", function, args.toList())

  /** Starts a call that settles later, after the test has played the user's or a screen's part. */
  private fun pending(function: String, vararg args: Any?) = JsHost.call("ExpoUserCenter", function, args.toList(), 100)

  /**
   * until caps the wait at ten seconds, and the returned call may still be unfinished after that.
   */
  private fun settle(call: JsCall): JsCall = call.also { until { it.done } }

  private fun login(): Map<*, *> {
    uc("sendCode", phone)
    // The code is read from the server's record of the last code sent to this phone.
    return uc("loginByPhoneNumber", phone, server.lastCode(phone)).result as Map<*, *>
  }

  @Test fun configureAndPhoneLogin() {
    // The SDK is ready when configureUserCenter returns: a code can be asked for at once.
    assertTrue(uc("sendCode", phone).let { it.done && !it.rejected })
    assertEquals(server.url(), UserCenterConfig.getHost())
    // Configuring also leads to a /v3/user/cloud/query request, which may arrive after the call
    // returns, hence the wait.
    until { server.requests.any { it["path"] == "/v3/user/cloud/query" } }
    // Error codes by case: sendCode rejects an empty phone with -1 and a malformed one with 400,
    // while the other send function reports SEND_CODE_FAILED for the same number.
    assertEquals("-1", uc("sendCode", "").errorCode)
    assertEquals("400", uc("sendCode", "12345").errorCode)
    assertEquals("SEND_CODE_FAILED", uc("sendCodeForPhoneLoginWithPhoneNumber", "12345").errorCode)
    assertEquals(true, uc("sendCodeForPhoneLoginWithPhoneNumber", phone).result)
    assertTrue(uc("sendCode", phone).done)
    // A code the server never sent rejects with 402.
    assertEquals("402", uc("loginByPhoneNumber", phone, "000000").errorCode)
    val result = uc("loginByPhoneNumber", phone, server.lastCode(phone)).result as Map<*, *>
    assertEquals(server.account(phone)!!.passid.toString(), result["passid"])
    // The ticket is also stored under ticketV4 in the app's preferences, the key that autoLogin's
    // test overwrites and logout clears.
    assertEquals(result["ticket"], DataUtil.getString(JsHost.app, "ticketV4"))
  }

  @Test fun requestDataEncryptedWithTheConfiguredKey() {
    server.aes("0123456789abcdef", "fedcba9876543210")
    // Reconfigures with the key, IV and apiEncrypt set to match what the server was given.
    uc("configureUserCenter", mapOf("host" to server.url(), "aesKey" to "0123456789abcdef", "aesIv" to "fedcba9876543210", "apiEncrypt" to true))
    // Matches only a cloud-query entry whose packageName equals the app's, while its data text
    // does not contain that field name.
    val decrypted = { r: Map<String, String> -> r["path"] == "/v3/user/cloud/query" && r["packageName"] == JsHost.app.packageName && !r["data"]!!.contains("packageName") }
    until { server.requests.any(decrypted) }
    assertTrue(server.requests.any(decrypted))
  }

  @Test fun signInAgainWhileSignedIn() {
    val passid = login()["passid"]
    // Logging in again with the same phone keeps the same passid.
    assertEquals(passid, login()["passid"])
    val other = "13800001111"
    uc("sendCode", other)
    val second = uc("loginByPhoneNumber", other, server.lastCode(other)).result as Map<*, *>
    assertEquals(server.account(other)!!.passid.toString(), second["passid"])
    // getUserInfo follows the newest login.
    assertEquals(second["passid"], (uc("getUserInfo").result as Map<*, *>)["userId"])
  }

  @Test fun loginByWeixin() {
    // With no package named com.tencent.mm installed, the call rejects at once.
    assertEquals("WX_NOT_INSTALLED", uc("loginByWeixin").errorCode)
    shadowOf(JsHost.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    val toWeChat = ArrayList<Intent>()
    // The request to WeChat is an intent with a package but no component, so JsHost only reports
    // it through onStarted and opens nothing.
    JsHost.onStarted = { toWeChat += it }
    val call = pending("loginByWeixin")
    JsHost.onStarted = null
    assertEquals("snsapi_userinfo", toWeChat.single { it.`package` == "com.tencent.mm" }.getStringExtra("scope"))
    // Opening WXEntryActivity with a token extra plays WeChat's reply. The pending call then
    // settles with a ticket, and the server received that token as the login code.
    JsHost.open(Intent(JsHost.app, WXEntryActivity::class.java).putExtra("_wxapi_sendauth_resp_token", "wxcode"))
    assertTrue((settle(call).result as Map<*, *>)["ticket"].toString().isNotEmpty())
    assertEquals("wxcode", server.requests.first { it["path"] == "/v4/login/wx" }["code"])
  }

  @Test fun oneClickLogin() {
    // With no carrier set, both checks fail, each with its own code.
    assertEquals("-1", uc("aliQuickLoginCheck").errorCode)
    assertEquals("ALI_QUICK_LOGIN_FAILED", uc("checkAliQuickLogin").errorCode)
    PhoneNumberAuthHelper.setCarrier(LoginPhoneInfo("139****5678", "CMCC", "认证服务条款", "https://carrier.example/terms"), "carrier-token")
    try {
      assertEquals("139****5678", (uc("aliQuickLoginCheck").result as Map<*, *>)["phoneNumber"])
      assertEquals(true, uc("checkAliQuickLogin").result)
      // Until the server maps the carrier token to a phone, loginByOneClick rejects with 403.
      assertEquals("403", uc("loginByOneClick").errorCode)
      server.carrierToken("carrier-token", phone)
      assertEquals(phone, ((uc("loginByOneClick").result as Map<*, *>)["user"] as Map<*, *>)["phone"])
    } finally {
      // The carrier is set through a static call, so it is cleared even when an assertion fails,
      // which keeps it out of later tests.
      PhoneNumberAuthHelper.setCarrier(null, null)
    }
  }

  @Test fun oneClickFromLoginPage() {
    // A JsCall used only as a latch: the login callback resolves it with the user's phone.
    val logins = JsCall("pushUserCenter")
    val callback = object : ILoginCallBack() {
      override fun onLoginSuccessV4(cookie: String, fp: String?, syncCode: String, ticket: String, user: User, loginType: Int) = logins.resolve(user.phone)
    }
    PhoneNumberAuthHelper.setCarrier(LoginPhoneInfo("139****5678", "CMCC", "认证服务条款", "https://carrier.example/terms"), "page-token")
    server.carrierToken("page-token", phone)
    try {
      UserCenterSDK.getInstance().toLoginActivity(JsHost.top(), true, false, callback)
      // toLoginActivity only starts the page, and openStarted is what opens it.
      JsHost.openStarted()
      val page = JsHost.top() as AliPhoneNumberAuthActivity
      assertEquals("139****5678", page.findViewById<TextView>(R.id.uc_tv_phone)!!.text.toString())
      page.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
      // Clicking submit logs in with the carrier token, which the server maps to phone.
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

  /** The nickname page, once it shows the current nickname. */
  private fun nicknamePage(): Pair<ModifyNicknameActivity, EditText> {
    // The page opens from the pending call and fills its field later, so both are waited for; the
    // returned field already holds the current nickname.
    until { JsHost.top() is ModifyNicknameActivity }
    val page = JsHost.top() as ModifyNicknameActivity
    val field = page.findViewById<EditText>(R.id.uc_et_nickname)!!
    until { field.text.isNotEmpty() }
    return page to field
  }

  @Test fun nickname() {
    login()
    val push = pending("pushUpdateNickname")
    val (page, field) = nicknamePage()
    assertEquals(server.account(phone)!!.nickname, field.text.toString())
    field.setText("新昵称")
    page.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
    assertTrue(settle(push).done && !push.rejected && page.isFinishing)
    assertEquals("新昵称", server.account(phone)!!.nickname)
    // The account page under it shows the new nickname.
    until { JsHost.top() is AdminPageActivity }
    assertEquals("新昵称", JsHost.top()!!.findViewById<TextView>(R.id.tv_admin_page_nick_name)!!.text.toString())

    // modifyNickname uses the same page but resolves with the new nickname in a map.
    val modify = pending("modifyNickname")
    val (second, input) = nicknamePage()
    input.setText("")
    second.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
    // An empty nickname only shows a toast, and the call stays pending.
    until { ShadowToast.getTextOfLatestToast() != null }
    assertEquals("nickName is null", ShadowToast.getTextOfLatestToast())
    assertTrue(!modify.done)
    input.setText("另一个")
    second.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
    assertEquals(mapOf("nickname" to "另一个"), settle(modify).result)
    assertEquals("另一个", (uc("getUserInfo").result as Map<*, *>)["nickName"])
    // This third opening of the page serves only to check its title bar.
    pending("modifyNickname")
    titleBarCloses(nicknamePage().first, "修改昵称")
  }

  /** A user-centre page's title bar shows its title, and its back button closes the page. */
  private fun titleBarCloses(page: Activity, title: String) {
    val bar = page.findViewById<TitleBarView>(R.id.title_bar)!!
    assertEquals(title, bar.findViewById<TextView>(R.id.title_tv)!!.text.toString())
    bar.btnLeft.performClick()
    assertTrue(page.isFinishing)
  }

  @Test fun bindPhone() {
    login()
    // Plays the whole bind page: enter the phone, send the code, wait for the server to record it,
    // type it and submit. The call must resolve and the page must finish.
    fun bind(newPhone: String) {
      val call = pending("pushBondedPhone")
      until { JsHost.top() is BindPhoneActivity }
      val page = JsHost.top()!!
      page.findViewById<EditText>(R.id.uc_et_phone)!!.setText(newPhone)
      page.findViewById<View>(R.id.uc_btn_send_code)!!.performClick()
      until { server.lastCode(newPhone) != null }
      page.findViewById<EditText>(R.id.uc_et_code)!!.setText(server.lastCode(newPhone))
      page.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
      assertTrue(settle(call).done && !call.rejected && page.isFinishing)
    }
    val account = server.account(phone)!!
    // Clearing the account's phone makes the first bind a fresh bind, and the second one replaces
    // the bound phone.
    account.phone = null
    bind("13800000001")
    assertEquals("13800000001", account.phone)
    // Bound already: the phone is changed to another.
    bind("13800000002")
    assertEquals("13800000002", (uc("requestUserInfo").result as Map<*, *>)["phone"])
    pending("pushBondedPhone")
    until { JsHost.top() is BindPhoneActivity }
    titleBarCloses(JsHost.top()!!, "绑定手机号")
  }

  @Test fun changePassword() {
    login()
    val call = pending("changePassword")
    // No until is needed here: the 100 ms pending call already ran openStarted, so the page is on
    // top.
    val screen = JsHost.top() as ModifyPasswordActivity
    screen.findViewById<EditText>(R.id.uc_et_password)!!.setText("123")
    screen.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
    until { ShadowToast.getTextOfLatestToast() != null }
    // A 3-character password is refused with a toast, before the valid one is saved.
    assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast())
    screen.findViewById<EditText>(R.id.uc_et_password)!!.setText("secret99")
    screen.findViewById<View>(R.id.uc_btn_submit)!!.performClick()
    assertTrue(settle(call).done && !call.rejected && screen.isFinishing)
    assertEquals("secret99", server.account(phone)!!.password)
    pending("changePassword")
    titleBarCloses(JsHost.top() as ModifyPasswordActivity, "设置密码")
  }

  @Test fun logoutAndSignOut() {
    login()
    // After signOut the stored ticket is empty and logout rejects with LOGOUT_FAILED. After a
    // fresh login, logout resolves true and empties the ticket too.
    assertTrue(uc("signOut").done)
    assertEquals("", DataUtil.getString(JsHost.app, "ticketV4"))
    assertEquals("LOGOUT_FAILED", uc("logout").errorCode)
    login()
    assertEquals(true, uc("logout").result)
    assertEquals("", DataUtil.getString(JsHost.app, "ticketV4"))
  }

  @Test fun cancelAccount() {
    login()
    server.account(phone)!!.password = "secret99"
    val call = pending("cancelAccount")
    // The cancel screen asks for the account's proof, here its password.
    until { JsHost.top() is SingleAccountActivity }
    JsHost.top()!!.findViewById<View>(R.id.btn_sure)!!.performClick()
    until { JsHost.top() is PwdCancelActivity }
    JsHost.top()!!.findViewById<EditText>(R.id.et_password)!!.setText("secret99")
    JsHost.top()!!.findViewById<View>(R.id.btn_sure)!!.performClick()
    assertTrue(settle(call).done && !call.rejected)
    assertNull(server.account(phone))
    assertEquals("", DataUtil.getString(JsHost.app, "ticketV4"))
  }

  @Test fun accountCallback() {
    login()
    val call = pending("accountCallback")
    // The top activity is whatever page accountCallback opened, and it serves only as the context
    // for the SDK calls below.
    val screen = JsHost.top() as FragmentActivity
    val noProof = JsCall("noway")
    val byCode = JsCall("phone")
    // Adapts the SDK's cancel listener to a JsCall: success resolves with null, and failure
    // rejects with the numeric code as text.
    fun settles(it: JsCall) = object : com.zendevan.func.CancelAccountListener {
      override fun cancelAccountSuccess() = it.resolve(null)
      override fun onCancelAccountFailed(code: Int, message: String?) = it.reject(code.toString(), message, null)
    }
    // What a cancel screen does: with no proof, an account with a phone stays.
    UserCenterSDKApi.get().cancelAccountByNoway("0", settles(noProof))
    assertEquals("403", settle(noProof).errorCode)
    // The failed attempt leaves both the account and the accountCallback call untouched.
    assertTrue(server.account(phone) != null && !call.done)
    // With the code sent to its phone, it goes and the call settles.
    UserCenterSDKApi.get().sendLogOffCodeForSdk(screen, null)
    until { server.lastCode(phone) != null }
    UserCenterSDKApi.get().cancelAccountByPhone(screen, "0", server.lastCode(phone), settles(byCode))
    // A cancel by phone code settles both byCode and the accountCallback call, after which the
    // account and the stored ticket are gone.
    assertTrue(settle(call).done && !call.rejected && !settle(byCode).rejected)
    assertNull(server.account(phone))
    assertEquals("", DataUtil.getString(JsHost.app, "ticketV4"))
  }
}
