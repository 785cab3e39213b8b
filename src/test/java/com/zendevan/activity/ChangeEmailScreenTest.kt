/*
 * Checks that an account with an email already bound gets the three-step change flow instead of
 * the bind screen. Setup runs entirely through the JS bridge: it configures, signs in by phone
 * code, then writes the old address straight into the server's account record. After that, the
 * test walks the bound screen, the old-address check screen and the new-address screen, waiting on
 * the top activity before each step.
 */
package com.zendevan.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
import com.zendevan.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import usercenter.server.UserCenterServer

/**
 * pushBondedEmail with an address already bound: the change-email screens check a code sent to the
 * old address, then bind the new one with the token that check returned.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeEmailScreenTest {
  private lateinit var server: UserCenterServer
  private val phone = "13912345678"

  @Before fun start() {
    server = UserCenterServer()
    JsHost.start()
    JsHost.call("ExpoUserCenter", "configureUserCenter", mapOf("host" to server.url()))
    // The cloud query request reaching the server is the sign that configureUserCenter has taken
    // effect, so code sending and login can follow.
    until { server.requests.any { it["path"] == "/v3/user/cloud/query" } }
    JsHost.call("ExpoUserCenter", "sendCode", phone)
    JsHost.call("ExpoUserCenter", "loginByPhoneNumber", phone, server.lastCode(phone))
    // Set on the server after login, so the pushBondedEmail lookup below sees an address already
    // bound.
    server.account(phone)!!.email = "old@example.com"
  }

  @After fun stop() = server.stop()

  private fun toast(): String? {
    until { ShadowToast.getTextOfLatestToast() != null }
    return ShadowToast.getTextOfLatestToast()?.toString().also { ShadowToast.reset() }
  }

  /**
   * Sleeping 310 ms clears the screens' 300 ms double-tap guard. JsHost.idle then lets the tap's
   * work run before the test reads the result.
   */
  private fun click(view: View) {
    Thread.sleep(310)
    view.performClick()
    JsHost.idle()
  }

  @Test fun boundAddressIsCheckedThenReplaced() {
    val call = JsHost.call("ExpoUserCenter", "pushBondedEmail", emptyList(), 100)
    until { JsHost.top() is ModifyBindedEmailActivity }
    val bound = JsHost.top() as ModifyBindedEmailActivity
    // The bound address is shown masked, with the local part after its first three characters
    // replaced by six asterisks.
    assertEquals("已绑定邮箱：old******@example.com", bound.findViewById<TextView>(R.id.tvShowBindedEmail)!!.text.toString())
    click(bound.findViewById(R.id.btnModifyEmail)!!)

    until { JsHost.top() is ModifyBindedEmailByEmailActivity }
    val check = JsHost.top() as ModifyBindedEmailByEmailActivity
    // Sends the check code to the old address; its value is read back from the server by that
    // address.
    click(check.findViewById(R.id.btnSendVerifyCode)!!)
    assertEquals("验证码已发送", toast())
    check.findViewById<EditText>(R.id.etVerifyCode)!!.setText(server.lastCode("old@example.com"))
    click(check.findViewById(R.id.btnNext)!!)

    until { JsHost.top() is ModifyBindedEmailByEmailModifyActivity }
    val modify = JsHost.top() as ModifyBindedEmailByEmailModifyActivity
    modify.findViewById<EditText>(R.id.etEmail)!!.setText("new@example.com")
    click(modify.findViewById(R.id.btnPhoneSendBindCode)!!)
    // Waits until the server has issued a code to the new address and the send button has gone
    // disabled. Only then is the send known to be handled, so the wrong code is not typed too
    // early.
    until { server.lastCode("new@example.com") != null && !modify.findViewById<View>(R.id.btnPhoneSendBindCode)!!.isEnabled }
    modify.findViewById<EditText>(R.id.etVerifyCode)!!.setText("000000")
    click(modify.findViewById(R.id.btnBinding)!!)
    // A wrong code is refused with a toast, and the call stays pending until the real code is
    // entered.
    assertEquals("验证码错误", toast())
    modify.findViewById<EditText>(R.id.etVerifyCode)!!.setText(server.lastCode("new@example.com"))
    click(modify.findViewById(R.id.btnBinding)!!)
    until { call.done }
    assertTrue(!call.rejected)
    assertEquals("new@example.com", server.account(phone)!!.email)
  }
}
