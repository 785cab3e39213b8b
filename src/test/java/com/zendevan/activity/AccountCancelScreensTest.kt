/*
 * Drives the account-cancel screens opened by ExpoUserCenter's pushLogoutForSingle,
 * pushLogoutForUnion and pushLogoutForAll, with a local UserCenterServer behind the SDK. Setup
 * configures the SDK directly through CallbackRegistry. Login goes through UserCenterSDKApi with
 * the module's own listeners, each waited on through a JsCall. Each test then walks from the
 * confirmation screen to a proof screen and on to the server: the guide request decides which
 * proof screen opens, and the final logoff request settles the JS call with true.
 */
package com.zendevan.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.JsCall
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
import com.rentenia.wpcz.wxapi.WXEntryActivity
import com.zendevan.R
import com.zendevan.UserCenterSDK
import com.zendevan.func.SmsCaptchaListener
import com.zendevan.func.UserCenterSDKApi
import com.zendevan.library1.UserCenter2345Manager
import expo.modules.ExpoModulesPackage
import expo.modules.usercenter.ExpoUserCenterModule
import expo.modules.usercenter.PhoneLoginListener
import expo.modules.usercenter.WeixinLoginListener
import expo.modules.usercenter.data.UserConfigData
import expo.modules.usercenter.utils.CallbackRegistry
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
 * The account-cancel screens opened from the start through ExpoUserCenter's pushLogoutFor*:
 * the confirmation screen asks the stand-in server for the way to prove the account, opens the
 * matching screen, and the cancel settles the JS call.
 */
@RunWith(RobolectricTestRunner::class)
class AccountCancelScreensTest {
  private lateinit var server: UserCenterServer
  private lateinit var activity: FragmentActivity
  private val phone = "13912345678"

  @Before fun start() {
    server = UserCenterServer()
    activity = JsHost.start() as FragmentActivity
    // Stores the host and the WeChat app id, then configures the SDK from that stored config.
    CallbackRegistry.setUserConfig(UserConfigData(host = server.url(), wxAppId = "wx_app"))
    CallbackRegistry.configure(JsHost.app, CallbackRegistry.getUserConfig()!!)
    // The context is compared by identity, and the loop ends once configuring has given the
    // manager the app's context, or after ten seconds.
    until { UserCenter2345Manager.getInstance().applicationContext === JsHost.app.applicationContext }
    // The methods of one class share the SDK's statics: each starts signed out.
    UserCenterSDK.getInstance().signOut()
  }

  @After fun stop() = server.stop()

  private fun login() {
    val sent = JsCall("sendCode")
    UserCenterSDKApi.get().sendCodeForPhoneLogin(activity, phone, object : SmsCaptchaListener {
      override fun onSendCodeSuccess() = sent.resolve(null)
      override fun onSendFail(code: Int, error: String?) = sent.reject(code.toString(), error, null)
    })
    until { sent.done }
    // The code comes from the server's record, and PhoneLoginListener settles the login JsCall
    // when the SDK answers.
    val login = JsCall("login").also { UserCenterSDKApi.get().loginByPhone(phone, server.lastCode(phone), PhoneLoginListener(phone, activity, it)) }
    until { login.done }
  }

  /**
   * Waits until the top activity is a T and returns it; if it still is not one after ten seconds,
   * the cast fails.
   */
  private inline fun <reified T : Activity> top(): T {
    until { JsHost.top() is T }
    return JsHost.top() as T
  }

  private fun click(screen: Activity, id: Int) = screen.findViewById<View>(id)!!.performClick()

  private fun toast(): String? {
    until { ShadowToast.getTextOfLatestToast() != null }
    // Resets after reading, so the next toast() waits for a newly shown toast instead of returning
    // this one.
    return ShadowToast.getTextOfLatestToast()?.toString().also { ShadowToast.reset() }
  }

  @Test fun logoutForSingleByPhoneCode() {
    // Not logged in: the confirmation screen only asks for a login.
    val early = JsHost.call("ExpoUserCenter", "pushLogoutForSingle", emptyList(), 200)
    click(top<SingleAccountActivity>(), R.id.btn_sure)
    assertEquals("请先登录", toast())
    // Without a login the call stays pending, and the screen is finished by hand before the real
    // run.
    assertTrue(!early.done)
    top<SingleAccountActivity>().finish()

    login()
    val call = JsHost.call("ExpoUserCenter", "pushLogoutForSingle", emptyList(), 200)
    val single = top<SingleAccountActivity>()
    assertTrue(single.findViewById<TextView>(R.id.tv_cancel_account_hint)!!.text.startsWith("1、当前应用账号信息"))
    click(single, R.id.btn_sure)
    val byPhone = top<PhoneCancelActivity>()
    // The guide request sent from the single screen carries logoffType single, and the phone-code
    // screen follows.
    assertEquals("single", server.requests.last { it["path"] == "/v4/user/logoff/guide" }["logoffType"])
    click(byPhone, R.id.btn_sure)
    assertEquals("请输入验证码", toast())
    click(byPhone, R.id.btn_send_code)
    until { ShadowToast.getTextOfLatestToast() != null }
    // toast() reset the shown toasts, so this count proves that sending the code showed exactly
    // one.
    assertEquals(1, ShadowToast.shownToastCount())
    assertEquals("验证码已发送", toast())
    byPhone.findViewById<EditText>(R.id.et_code)!!.setText("000000")
    click(byPhone, R.id.btn_sure)
    // A wrong code is refused with a toast; only the server's last code for the phone cancels the
    // account.
    assertEquals("验证码错误", toast())
    byPhone.findViewById<EditText>(R.id.et_code)!!.setText(server.lastCode(phone))
    click(byPhone, R.id.btn_sure)
    until { call.done }
    assertEquals(true, call.result)
    assertNull(server.account(phone))
    assertTrue(byPhone.isFinishing)
    // The result reaches the confirmation screen, which closes too.
    val result = shadowOf(byPhone).resultIntent
    // JsHost does not pass activity results back, so byPhone's result intent is delivered to the
    // confirmation screen by hand.
    shadowOf(single).receiveResult(Intent(byPhone, PhoneCancelActivity::class.java), Activity.RESULT_OK, result)
    assertTrue(single.isFinishing)
  }

  @Test fun logoutForUnionByPassword() {
    login()
    // With a password set, the union confirmation leads to the password screen.
    server.account(phone)!!.password = "secret99"
    val call = JsHost.call("ExpoUserCenter", "pushLogoutForUnion", emptyList(), 200)
    val union = top<UnionAccountLogoffActivity>()
    assertTrue(union.findViewById<TextView>(R.id.tv_union_logoff_desc)!!.text.contains("3、账号内的充值记录"))
    click(union, R.id.btn_sure)
    val byPwd = top<PwdCancelActivity>()
    assertEquals("union", server.requests.last { it["path"] == "/v4/user/logoff/guide" }["logoffType"])
    byPwd.findViewById<EditText>(R.id.et_password)!!.setText("wrong")
    click(byPwd, R.id.btn_sure)
    assertEquals("密码错误", toast())
    byPwd.findViewById<EditText>(R.id.et_password)!!.setText("secret99")
    click(byPwd, R.id.btn_sure)
    until { call.done }
    assertEquals(true, call.result)
    // The final logoff request carries the same logoffType as the guide request.
    assertEquals("union", server.requests.last { it["path"] == "/v4/user/logoff" }["logoffType"])
  }

  @Test fun logoutForAllWithoutAWayToProve() {
    // A WeChat account has neither a phone nor a password: the no-way screen cancels it directly.
    shadowOf(JsHost.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    // The WeChat login works as in the module's own flow: with the package installed, opening
    // WXEntryActivity with a token extra completes it.
    val wx = JsCall("wx").also { UserCenterSDKApi.get().loginByWx(activity, WeixinLoginListener(activity, it)) }
    JsHost.open(Intent(JsHost.app, WXEntryActivity::class.java).putExtra("_wxapi_sendauth_resp_token", "wxcode"))
    until { wx.done }
    val call = JsHost.call("ExpoUserCenter", "pushLogoutForAll", emptyList(), 200)
    click(top<UnionAccountLogoffActivity>(), R.id.btn_sure)
    val noWay = top<NowayCancelActivity>()
    // The registration time shows as a yyyy-MM-dd date followed by a space and more text.
    assertTrue(noWay.findViewById<TextView>(R.id.tv_reg_time)!!.text.matches(Regex("注册时间：\\d{4}-\\d\\d-\\d\\d .+")))
    assertEquals("union", server.requests.last { it["path"] == "/v4/user/logoff/guide" }["logoffType"])
    click(noWay, R.id.btn_sure)
    until { call.done }
    assertEquals(true, call.result)
    // pushLogoutForAll also goes through the union confirmation screen, and its logoff request
    // names the way noway.
    assertEquals("noway", server.requests.last { it["path"] == "/v4/user/logoff" }["way"])
  }
}
