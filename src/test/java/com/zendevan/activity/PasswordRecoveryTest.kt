/*
 * Tests password recovery through the recovery page. An account name is looked up on the server,
 * and the choice page that follows offers phone, email or neither, depending on what is bound.
 * Setup creates a phone account, logs out and binds an email on the server, so both ways are
 * offered. The helpers run in a fixed chain: recover opens the lookup page, choose names the
 * account and returns the choice page, and code exercises the send-then-verify rules before
 * returning the reset page.
 */
package com.zendevan.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
import com.rentenia.wpcz.wxapi.WXEntryActivity
import com.zendevan.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import usercenter.server.UserCenterServer

/**
 * Password recovery from the login page's link: the account is looked up on the stand-in server,
 * a code goes to its phone or email, and the token it is traded for sets the new password.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest {
  private lateinit var server: UserCenterServer
  private val phone = "13912345678"
  private val email = "someone@example.com"

  @Before fun start() {
    server = UserCenterServer()
    JsHost.start()
    JsHost.call("ExpoUserCenter", "configureUserCenter", mapOf("host" to server.url()))
    until { server.requests.any { it["path"] == "/v3/user/cloud/query" } }
    JsHost.call("ExpoUserCenter", "sendCode", phone)
    JsHost.call("ExpoUserCenter", "loginByPhoneNumber", phone, server.lastCode(phone))
    JsHost.call("ExpoUserCenter", "logout")
    // Both a phone and an email are bound, so the choice page lists both ways.
    server.account(phone)!!.email = email
  }

  @After fun stop() = server.stop()

  /**
   * Waits for a toast, returns its text and resets, so each assertion reads a new toast.
   */
  private fun toast(): String? {
    until { ShadowToast.getTextOfLatestToast() != null }
    return ShadowToast.getTextOfLatestToast()?.toString().also { ShadowToast.reset() }
  }

  /** The screens drop a second tap within 300 ms. */
  private fun click(view: View) {
    Thread.sleep(310)
    view.performClick()
    JsHost.idle()
  }

  private inline fun <reified T> screen(): T {
    until { JsHost.top() is T }
    return JsHost.top() as T
  }

  /**
   * Opens the recovery page as the login page's forgot-password link does (the SDK reaches the
   * login page only once a process, see LoginScreenTest).
   */
  private fun recover(): PwdGetByLocalActivity {
    // Launched from whatever activity is on top, since the login page cannot be reached again in
    // this process.
    PwdGetByLocalActivity.launch(JsHost.top())
    return screen()
  }

  /** Names the account on the recovery page; both ways bound leads to the choice page. */
  private fun choose(account: String): PwdGetOtherActivity {
    val local = recover()
    val next = local.findViewById<View>(R.id.btn_next)!!
    // Next stays disabled until an account name is typed.
    assertFalse(next.isEnabled)
    local.findViewById<EditText>(R.id.et_username)!!.setText("nobody")
    click(next)
    // An unknown name is refused with a toast and the page stays, so the real name can be typed on
    // the same page.
    assertEquals("账号不存在", toast())
    local.findViewById<EditText>(R.id.et_username)!!.setText(account)
    click(next)
    val other = screen<PwdGetOtherActivity>()
    // The bound phone is shown with its middle four digits masked.
    assertEquals("139****5678", other.findViewById<TextView>(R.id.tv_choice_phone)!!.text.toString())
    return other
  }

  /** Sends the code, checks a wrong one, then the right one, and returns the reset page. */
  private fun code(screen: android.app.Activity, to: String): PwdResetActivity {
    val edit = screen.findViewById<EditText>(R.id.et_msg_code)!!
    edit.setText("000000")
    click(screen.findViewById(R.id.btn_next)!!)
    assertEquals("请先获取验证码", toast())
    click(screen.findViewById(R.id.btn_get_msg_code)!!)
    assertEquals("验证码已发送", toast())
    click(screen.findViewById(R.id.btn_next)!!)
    assertEquals("验证码错误", toast())
    edit.setText(server.lastCode(to))
    click(screen.findViewById(R.id.btn_next)!!)
    return screen<PwdResetActivity>()
  }

  @Test fun byPhoneCodeTheNewPasswordIsSet() {
    click(choose(phone).findViewById(R.id.sendCodeBtnByPhone)!!)
    val byPhone = screen<PwdGetByPhone>()
    assertEquals("已绑定手机：139****5678", byPhone.findViewById<TextView>(R.id.txt_get_pwd_tip)!!.text.toString())
    val reset = code(byPhone, phone)
    val password = reset.findViewById<EditText>(R.id.et_new_password)!!
    val again = reset.findViewById<EditText>(R.id.etPwd2)!!
    password.setText("secret1")
    // Mismatched passwords are refused with an alert before any length check.
    again.setText("secret2")
    click(reset.findViewById(R.id.btn_next)!!)
    assertEquals("两次输入的密码不一致", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    // A matching three-character password fails the length rule with its own alert.
    password.setText("abc")
    again.setText("abc")
    click(reset.findViewById(R.id.btn_next)!!)
    assertEquals("密码长度须为6-16位", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    password.setText("secret1")
    again.setText("secret1")
    click(reset.findViewById(R.id.btn_next)!!)
    assertEquals("重置密码成功", toast())
    // The server stores the accepted password.
    assertEquals("secret1", server.account(phone)!!.password)
  }

  @Test fun byEmailCodeTheResetPageGetsItsToken() {
    click(choose(email).findViewById(R.id.sendCodeBtnByEmail)!!)
    val byEmail = screen<PwdGetByEmail>()
    val reset = code(byEmail, email)
    // The reset page gets the account name and a token of 16 characters as intent extras.
    assertEquals(email, reset.intent.getStringExtra("userName"))
    assertEquals(16, reset.intent.getStringExtra("token")!!.length)
    // The email way is sent to the server as way=email.
    assertEquals("email", server.requests.last { it["path"] == "/v4/password/find/sendCode" }["way"])
  }

  @Test fun accountWithNeitherPhoneNorEmailGetsTheServiceHelp() {
    // Registers the WeChat package so the WeChat login can proceed; WXEntryActivity is then opened
    // with the response token.
    shadowOf(JsHost.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    val login = JsHost.call("ExpoUserCenter", "loginByWeixin", emptyList(), 100)
    JsHost.open(Intent(JsHost.app, WXEntryActivity::class.java).putExtra("_wxapi_sendauth_resp_token", "wxcode"))
    until { login.done }
    val local = recover()
    // The test expects the server to know this name after the WeChat login, with neither a phone
    // nor an email bound.
    local.findViewById<EditText>(R.id.et_username)!!.setText("wx_10002")
    click(local.findViewById(R.id.btn_next)!!)
    val other = screen<PwdGetOtherActivity>()
    // With neither way bound, the choice page shows the help layout and its fixed tip instead of
    // send buttons.
    assertEquals(View.VISIBLE, other.findViewById<View>(R.id.layout_third)!!.visibility)
    assertEquals("该账号未绑定手机和邮箱，无法自助找回密码，请联系客服：", other.findViewById<TextView>(R.id.tv_found_nothing_tip)!!.text.toString())
  }
}
