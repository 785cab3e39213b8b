package com.zendevan.activity

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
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
import org.robolectric.shadows.ShadowToast
import usercenter.server.UserCenterServer

/**
 * Login ways PASSWORD and PHONE from configureUserCenter: pushUserCenter opens the password page,
 * its forgot-password link leads through recovery by phone to a new password, and signing in
 * with it settles the JS call.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {
  private lateinit var server: UserCenterServer
  private val phone = "13912345678"

  @Before fun start() {
    server = UserCenterServer()
    JsHost.start()
    JsHost.call("ExpoUserCenter", "configureUserCenter", mapOf("host" to server.url(), "loginType" to listOf("PASSWORD", "PHONE")))
    until { server.requests.any { it["path"] == "/v3/user/cloud/query" } }
    JsHost.call("ExpoUserCenter", "sendCode", phone)
    JsHost.call("ExpoUserCenter", "loginByPhoneNumber", phone, server.lastCode(phone))
    JsHost.call("ExpoUserCenter", "logout")
  }

  @After fun stop() = server.stop()

  /** The screens drop a second tap within 300 ms (the login page's within 500 ms). */
  private fun click(view: View) {
    Thread.sleep(510)
    view.performClick()
    JsHost.idle()
  }

  private inline fun <reified T> screen(): T {
    until { JsHost.top() is T }
    return JsHost.top() as T
  }

  /** One method: only the first test of a class reaches the login page (see LoginScreenTest). */
  @Test fun forgotPasswordRecoversAndThePasswordSignsIn() {
    val call = JsHost.call("ExpoUserCenter", "pushUserCenter", emptyList(), 200)
    val page = screen<UCLoginActivity>()
    assertEquals(View.VISIBLE, page.findViewById<View>(R.id.accountLoginLayout)!!.visibility)
    assertEquals(View.GONE, page.findViewById<View>(R.id.phoneLoginLayout)!!.visibility)
    val icons = page.findViewById<ViewGroup>(R.id.otherLoginIconLayout)!!
    assertEquals(listOf("phone"), (0 until icons.childCount).map { icons.getChildAt(it).tag })

    click(page.findViewById<TextView>(R.id.forgetPwdBtn)!!.also { assertEquals(View.VISIBLE, it.visibility) })
    val local = screen<PwdGetByLocalActivity>()
    local.findViewById<EditText>(R.id.et_username)!!.setText(phone)
    click(local.findViewById(R.id.btn_next)!!)
    val byPhone = screen<PwdGetByPhone>()
    click(byPhone.findViewById(R.id.btn_get_msg_code)!!)
    until { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
    byPhone.findViewById<EditText>(R.id.et_msg_code)!!.setText(server.lastCode(phone))
    click(byPhone.findViewById(R.id.btn_next)!!)
    val reset = screen<PwdResetActivity>()
    reset.findViewById<EditText>(R.id.et_new_password)!!.setText("secret1")
    reset.findViewById<EditText>(R.id.etPwd2)!!.setText("secret1")
    click(reset.findViewById(R.id.btn_next)!!)
    until { ShadowToast.getTextOfLatestToast() == "重置密码成功" }
    assertEquals("secret1", server.account(phone)!!.password)

    // the login and recovery pages close and a login page opens on the password way
    until { JsHost.top() is UCLoginActivity && JsHost.top() !== page }
    val again = JsHost.top() as UCLoginActivity
    assertTrue(page.isFinishing && local.isFinishing && reset.isFinishing)
    again.findViewById<EditText>(R.id.accountEditText)!!.setText(phone)
    val password = again.findViewById<EditText>(R.id.passwordEditText)!!
    password.setText("wrong1")
    click(again.findViewById(R.id.loginBtn)!!)
    val protocol = ShadowDialog.getLatestDialog() as ProtocolDialog
    val buttons = ArrayList<View>().also { protocol.window!!.decorView.findViewsWithText(it, "同意", View.FIND_VIEWS_WITH_TEXT) }
    buttons.single { (it as TextView).text == "同意" }.performClick()
    val message = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { shadowOf(it).message.toString() } }
    until { message() == "账号或密码错误" }
    assertEquals("账号或密码错误", message())
    // The tip's find-password button opens the recovery; back returns to the login page.
    val tip = ShadowDialog.getLatestDialog() as AlertDialog
    listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE).map { tip.getButton(it) }.single { it.text.toString() == "找回密码" }.performClick()
    screen<PwdGetByLocalActivity>().finish()
    until { JsHost.top() === again }
    password.setText("secret1")
    click(again.findViewById(R.id.loginBtn)!!)
    until { call.done }
    assertEquals(server.account(phone)!!.passid.toString(), (call.result as Map<*, *>)["passid"])
    assertTrue(again.isFinishing)
  }
}
