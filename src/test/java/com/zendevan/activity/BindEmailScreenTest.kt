/*
 * Runs the bind-email flow end to end against a UserCenterServer running in-process, and asserts
 * on the screen's views, its toasts and the server's account record. Setup signs a phone account
 * in through the SDK directly, not through JS, so that pushBondedEmail finds a session. The order
 * in start is required: the user config is set, then applied, then the manager must hold the app
 * context before the SDK sends a code. Login then uses the code the server issued in that send, so
 * each step waits on its JsCall before the next reads its result.
 */
package com.zendevan.activity

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.JsCall
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
import com.zendevan.R
import com.zendevan.func.SmsCaptchaListener
import com.zendevan.func.UserCenterSDKApi
import com.zendevan.library1.UserCenter2345Manager
import expo.modules.ExpoModulesPackage
import expo.modules.usercenter.ExpoUserCenterModule
import expo.modules.usercenter.PhoneLoginListener
import expo.modules.usercenter.data.UserConfigData
import expo.modules.usercenter.utils.CallbackRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import usercenter.server.UserCenterServer

/**
 * pushBondedEmail from the start: the bind-email screen takes an email and the code the stand-in
 * server mails to it, binds it and settles the JS call.
 */
@RunWith(RobolectricTestRunner::class)
class BindEmailScreenTest {
  /**
   * Created fresh for every test and stopped in stop, so codes and requests never carry over
   * between tests.
   */
  private lateinit var server: UserCenterServer
  private val phone = "13912345678"
  private val email = "me@example.com"

  @Before fun start() {
    server = UserCenterServer()
    val activity = JsHost.start() as FragmentActivity
    CallbackRegistry.setUserConfig(UserConfigData(host = server.url(), wxAppId = "wx_app"))
    CallbackRegistry.configure(JsHost.app, CallbackRegistry.getUserConfig()!!)
    // Configuring may finish later, and the SDK calls below need the manager bound to this app's
    // context.
    until { UserCenter2345Manager.getInstance().applicationContext === JsHost.app.applicationContext }
    val sent = JsCall("sendCode")
    UserCenterSDKApi.get().sendCodeForPhoneLogin(activity, phone, object : SmsCaptchaListener {
      override fun onSendCodeSuccess() = sent.resolve(null)
      override fun onSendFail(code: Int, error: String?) = sent.reject(code.toString(), error, null)
    })
    until { sent.done }
    // server.lastCode(phone) only holds a code once the send above has settled, which is why this
    // runs after the wait on sent.done.
    val login = JsCall("login").also { UserCenterSDKApi.get().loginByPhone(phone, server.lastCode(phone), PhoneLoginListener(phone, activity, it)) }
    until { login.done }
  }

  @After fun stop() = server.stop()

  /**
   * Waits for a toast, returns its text and resets the shadow, so the next call waits for a new
   * toast instead of reading the old one again.
   */
  private fun toast(): String? {
    until { ShadowToast.getTextOfLatestToast() != null }
    return ShadowToast.getTextOfLatestToast()?.toString().also { ShadowToast.reset() }
  }

  @Test fun bindEmail() {
    val call = JsHost.call("ExpoUserCenter", "pushBondedEmail", emptyList(), 200)
    until { JsHost.top() is BindEmailActivity }
    val screen = JsHost.top() as BindEmailActivity
    val emailEdit = screen.findViewById<EditText>(R.id.etEmail)!!
    val codeEdit = screen.findViewById<EditText>(R.id.etVerifyCode)!!
    val send = screen.findViewById<View>(R.id.btnPhoneSendBindCode)!!
    val bind = screen.findViewById<View>(R.id.btnBinding)!!
    // A malformed address keeps the send button disabled; a valid address plus a six-digit code
    // enables both buttons.
    emailEdit.setText("not-an-email")
    assertFalse(send.isEnabled)
    emailEdit.setText(email)
    codeEdit.setText("123456")
    assertTrue(send.isEnabled && bind.isEnabled)
    // Binding before any code has been requested is refused by the screen with its own toast.
    bind.performClick()
    assertEquals("请先获取验证码", toast())
    send.performClick()
    assertEquals("验证码已发送", toast())
    // The send request for this screen must carry act=bind, which tells it apart from other email
    // code requests.
    assertEquals("bind", server.requests.last { it["path"] == "/v4/user/email/sendCode" }["act"])
    codeEdit.setText("000000")
    bind.performClick()
    assertEquals("验证码错误", toast())
    // Only the code the server issued to this address is accepted; the earlier 000000 is refused.
    codeEdit.setText(server.lastCode(email))
    bind.performClick()
    until { call.done }
    // Success both resolves the JS call and finishes the screen.
    assertTrue(!call.rejected && screen.isFinishing)
    assertEquals(email, server.account(phone)!!.email)
  }
}
