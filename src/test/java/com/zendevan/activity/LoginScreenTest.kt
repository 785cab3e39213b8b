/*
 * Drives pushUserCenter with no session: the SDK opens the login page on its phone-code way, which
 * validates the number and asks for protocol consent. Agreeing sends a code and opens the code
 * page. Setup configures through JS, waits until the manager holds the app context, then signs out
 * so that pushUserCenter cannot succeed without the login page. The call settles with the
 * account's passid once the right code is typed, and both pages finish.
 */
package com.zendevan.activity

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
import com.zendevan.R
import com.zendevan.UserCenterSDK
import com.zendevan.library1.UserCenter2345Manager
import com.zendevan.view.PhoneEditText
import com.zendevan.view.ProtocolDialog
import com.zendevan.view.VerifyCodeEditView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import usercenter.server.UserCenterServer
import java.io.File

/**
 * pushUserCenter from the start: without one-click login the SDK opens the login page; a phone
 * number, the code the stand-in server sent to it and the code page sign in and settle the JS call.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginScreenTest {
  private lateinit var server: UserCenterServer
  private val phone = "13912345678"

  @Before fun start() {
    server = UserCenterServer()
    JsHost.start()
    JsHost.call("ExpoUserCenter", "configureUserCenter", mapOf("host" to server.url()))
    until { UserCenter2345Manager.getInstance().applicationContext === JsHost.app.applicationContext }
    // Clears any session, so pushUserCenter has to show the login page.
    UserCenterSDK.getInstance().signOut()
  }

  @After fun stop() = server.stop()

  /**
   * One method: the SDK builds its one-click listener once per process, around the first
   * activity, so only the first test of a class reaches the login page this way.
   */
  @Test fun pushUserCenterSignsInByPhoneCode() {
    val call = JsHost.call("ExpoUserCenter", "pushUserCenter", emptyList(), 200)
    until { JsHost.top() is UCLoginActivity }
    val page = JsHost.top() as UCLoginActivity
    // With no loginType in the config, the page shows the phone layout and hides the account
    // layout.
    assertEquals(View.VISIBLE, page.findViewById<View>(R.id.phoneLoginLayout)!!.visibility)
    assertEquals(View.GONE, page.findViewById<View>(R.id.accountLoginLayout)!!.visibility)
    assertTrue(page.findViewById<TextView>(R.id.tvProtocol)!!.text.contains("《隐私政策》"))
    val phoneEdit = page.findViewById<PhoneEditText>(R.id.etPhone)!!
    val bind = page.findViewById<View>(R.id.btnBinding)!!
    // Saves a picture of the rendered page under target/, relative to the test's working
    // directory. Native graphics mode is what gives the picture real pixels.
    JsHost.savePng(page, File("target/login-page.png"))

    // empty and malformed numbers get the page's own messages and send nothing
    bind.performClick()
    // An empty number is caught by a toast before anything is sent.
    assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
    phoneEdit.setText("12345")
    Thread.sleep(600) // the button drops taps closer than 500 ms
    bind.performClick()
    // A five-digit number gets an alert dialog rather than a toast, and neither case sends a code
    // request to the server.
    assertEquals("手机号错误，请重新输入", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.toString())
    assertTrue(server.requests.none { it["path"] == "/v4/login/phone/sendCode" })

    // the protocol is not yet accepted: its dialog asks, and agreeing goes on to send the code
    phoneEdit.setText(phone)
    Thread.sleep(600)
    bind.performClick()
    val protocol = ShadowDialog.getLatestDialog() as ProtocolDialog
    // findViewsWithText also matches text that merely contains the word, so single keeps only the
    // button whose text is exactly it.
    val buttons = ArrayList<View>().also { protocol.window!!.decorView.findViewsWithText(it, "同意", View.FIND_VIEWS_WITH_TEXT) }
    buttons.single { (it as TextView).text == "同意" }.performClick()
    // Agreeing in the dialog also ticks the page's protocol checkbox.
    assertTrue(page.findViewById<CheckBox>(R.id.checkBox)!!.isChecked)
    until { JsHost.top() is LoginVerifyCodeActivity }
    val codePage = JsHost.top() as LoginVerifyCodeActivity
    // The number is shown in groups of 3, 4 and 4 digits.
    assertEquals("验证码已发送至 139 1234 5678", codePage.findViewById<TextView>(R.id.verifyCodeHasSendTv)!!.text.toString())
    val codeEdit = codePage.findViewById<VerifyCodeEditView>(R.id.VerifyCodeEt)!!
    // The code view acts on its own once six digits are in; there is no button to tap.
    codeEdit.setText("000000")
    // Reads the message of the latest dialog, or null when no dialog has been shown.
    val message = { (ShadowDialog.getLatestDialog() as AlertDialog?)?.let { shadowOf(it).message.toString() } }
    until { message() == "验证码错误" }
    assertEquals("验证码错误", message())
    // A wrong code leaves the JS call pending and the code page open.
    assertTrue(!call.done && !codePage.isFinishing)
    codeEdit.setText(server.lastCode(phone))
    until { call.done }
    // The call resolves to a map whose passid is the server account's passid as a string.
    assertEquals(server.account(phone)!!.passid.toString(), (call.result as Map<*, *>)["passid"])
    assertTrue(page.isFinishing && codePage.isFinishing)
  }
}
