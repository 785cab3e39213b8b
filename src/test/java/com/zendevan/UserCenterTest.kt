package com.zendevan

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.JsCall
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.wxapi.WXEntryActivity
import com.zendevan.activity.ModifyPasswordActivity
import com.zendevan.callback.ILoginCallBack
import com.zendevan.fastverify.ali.AliPhoneNumberAuthActivity
import com.zendevan.library1.model.User
import com.zendevan.func.SmsCaptchaListener
import com.zendevan.func.UserCenterSDKApi
import com.zendevan.func.ChangePickNameListener
import com.zendevan.library1.UserCenter2345Manager
import com.zendevan.library1.util.DataUtil
import expo.modules.usercenter.AccountCancelCallback
import expo.modules.usercenter.AliQuickLoginCheckListener
import expo.modules.usercenter.AutoLoginResolver
import expo.modules.usercenter.LogoutCallback
import expo.modules.usercenter.NicknameCallback
import expo.modules.usercenter.OneClickLoginListener
import expo.modules.usercenter.PhoneLoginListener
import expo.modules.usercenter.ResolveNullCallbackTwo
import expo.modules.usercenter.SignOutCancelCallback
import expo.modules.usercenter.UserInfoCallback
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
 * The user-centre jobs from the start: the app configured as configureUserCenter does, each call
 * going through the SDK to the stand-in server, settled through the module's own listeners.
 */
@RunWith(RobolectricTestRunner::class)
class UserCenterTest {
  private lateinit var server: UserCenterServer
  private lateinit var activity: FragmentActivity
  private val phone = "13912345678"

  @Before fun start() {
    server = UserCenterServer()
    activity = JsHost.start() as FragmentActivity
    CallbackRegistry.setUserConfig(UserConfigData(host = server.url(), wxAppId = "wx_app"))
    CallbackRegistry.configure(JsHost.app, CallbackRegistry.getUserConfig()!!)
    val end = System.currentTimeMillis() + 10_000
    while (UserCenter2345Manager.getInstance().applicationContext !== JsHost.app.applicationContext && System.currentTimeMillis() < end) Thread.sleep(10)
  }

  @After fun stop() = server.stop()

  private fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) { JsHost.idle(); JsHost.openStarted(); Thread.sleep(10) }
  }

  private fun settle(call: JsCall): JsCall = call.also { until { it.done } }

  private fun sendCode(number: String): JsCall = settle(JsCall("sendCode").also { call ->
    UserCenterSDKApi.get().sendCodeForPhoneLogin(activity, number, object : SmsCaptchaListener {
      override fun onSendCodeSuccess() = call.resolve(null)
      override fun onSendFail(code: Int, error: String?) = call.reject(code.toString(), error, null)
    })
  })

  private fun login(): JsCall {
    sendCode(phone)
    return settle(JsCall("loginByPhoneNumber").also { UserCenterSDKApi.get().loginByPhone(phone, server.lastCode(phone), PhoneLoginListener(phone, activity, it)) })
  }

  @Test fun phoneLogin() {
    assertEquals("-1", sendCode("").errorCode)
    assertEquals("400", sendCode("12345").errorCode)
    assertTrue(sendCode(phone).done)
    val wrong = settle(JsCall("wrong").also { UserCenterSDKApi.get().loginByPhone(phone, "000000", PhoneLoginListener(phone, activity, it)) })
    assertEquals("402", wrong.errorCode)
    val ok = settle(JsCall("login").also { UserCenterSDKApi.get().loginByPhone(phone, server.lastCode(phone), PhoneLoginListener(phone, activity, it)) })
    val result = ok.result as Map<*, *>
    assertEquals(server.account(phone)!!.passid.toString(), result["passid"])
    assertEquals(result["ticket"], DataUtil.getString(activity, "ticketV4"))
  }

  @Test fun weixinLogin() {
    val notInstalled = settle(JsCall("wx").also { UserCenterSDKApi.get().loginByWx(activity, WeixinLoginListener(activity, it)) })
    assertEquals("LOGIN_FAILED", notInstalled.errorCode)
    shadowOf(JsHost.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    val call = JsCall("wx2").also { UserCenterSDKApi.get().loginByWx(activity, WeixinLoginListener(activity, it)) }
    assertEquals("snsapi_userinfo", shadowOf(JsHost.app).nextStartedActivity.getStringExtra("scope"))
    JsHost.open(Intent(JsHost.app, WXEntryActivity::class.java).putExtra("_wxapi_sendauth_resp_token", "wxcode"))
    assertTrue((settle(call).result as Map<*, *>)["ticket"].toString().isNotEmpty())
    assertEquals("wxcode", server.requests.first { it["path"] == "/v4/login/wx" }["code"])
  }

  @Test fun oneClickLogin() {
    assertEquals("-1", settle(JsCall("check").also { UserCenterSDKApi.get().checkAliQuickLogin(AliQuickLoginCheckListener(it)) }).errorCode)
    PhoneNumberAuthHelper.setCarrier(LoginPhoneInfo("139****5678", "CMCC", "认证服务条款", "https://carrier.example/terms"), "carrier-token")
    try {
      assertEquals("139****5678", (settle(JsCall("check2").also { UserCenterSDKApi.get().checkAliQuickLogin(AliQuickLoginCheckListener(it)) }).result as Map<*, *>)["phoneNumber"])
      assertEquals("403", settle(JsCall("unknown").also { UserCenterSDKApi.get().loginByAliQuick(OneClickLoginListener(activity, it)) }).errorCode)
      server.carrierToken("carrier-token", phone)
      val ok = settle(JsCall("oneClick").also { UserCenterSDKApi.get().loginByAliQuick(OneClickLoginListener(activity, it)) })
      assertEquals(phone, ((ok.result as Map<*, *>)["user"] as Map<*, *>)["phone"])
    } finally {
      PhoneNumberAuthHelper.setCarrier(null, null)
    }
  }

  @Test fun autoLogin() {
    login()
    val auto = JsCall("autoLogin")
    UserCenterSDK.getInstance().setAutoLoginCallback(AutoLoginResolver(auto, activity))
    UserCenterSDK.getInstance().autoLogin(activity, DataUtil.getString(activity, "Cookie"), DataUtil.getString(activity, "syncCodeV4"), DataUtil.getString(activity, "fpV4"), DataUtil.getString(activity, "ticketV4"))
    assertEquals(server.account(phone)!!.passid.toString(), (settle(auto).result as Map<*, *>)["passid"])
    val stale = JsCall("stale")
    UserCenterSDK.getInstance().setAutoLoginCallback(AutoLoginResolver(stale, activity))
    UserCenterSDK.getInstance().autoLogin(activity, "", "", "", "no-such-ticket")
    assertEquals("AUTO_LOGIN_FAILED", settle(stale).errorCode)
  }

  @Test fun userInfoAndNickname() {
    login()
    val info = settle(JsCall("requestUserInfo").also { UserCenterSDK.getInstance().requestUserInfoV4(UserInfoCallback(it)) })
    assertEquals(phone, (info.result as Map<*, *>)["phone"])
    val nickname = JsCall("modifyNickname").also { CallbackRegistry.setNicknameCallback(NicknameCallback(it)) }
    UserCenterSDKApi.get().toModifyNicknameApi("新昵称", object : ChangePickNameListener {
      override fun onSuccess(name: String?) {}
      override fun onFail(code: Int, message: String?) {}
    })
    assertEquals(mapOf("nickname" to "新昵称"), settle(nickname).result)
    assertEquals("新昵称", server.account(phone)!!.nickname)
  }

  @Test fun changePasswordScreen() {
    login()
    val call = JsCall("changePassword").also { CallbackRegistry.setChangePasswordCallback(ResolveNullCallbackTwo(it)) }
    UserCenterSDK.getInstance().toChangePasswordActivity()
    JsHost.openStarted()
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

  @Test fun oneClickFromLoginPage() {
    val logins = JsCall("pushUserCenter")
    val callback = object : ILoginCallBack() {
      override fun onLoginSuccessV4(cookie: String, fp: String?, syncCode: String, ticket: String, user: User, loginType: Int) = logins.resolve(user.phone)
    }
    PhoneNumberAuthHelper.setCarrier(LoginPhoneInfo("139****5678", "CMCC", "认证服务条款", "https://carrier.example/terms"), "page-token")
    server.carrierToken("page-token", phone)
    try {
      UserCenterSDK.getInstance().toLoginActivity(activity, true, false, callback)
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

  @Test fun signOut() {
    login()
    assertTrue(settle(JsCall("signOut").also { UserCenterSDK.getInstance().loginOut(LogoutCallback(it)) }).done)
    assertEquals("", DataUtil.getString(activity, "ticketV4"))
    val after = settle(JsCall("info").also { UserCenterSDK.getInstance().requestUserInfoV4(UserInfoCallback(it)) })
    assertEquals("GET_USER_INFO_FAILED", after.errorCode)
  }

  @Test fun cancelAccount() {
    login()
    val call = settle(JsCall("cancelAccount").also { UserCenterSDK.getInstance().cancelAccount(AccountCancelCallback(it)) })
    assertTrue(call.done && !call.rejected)
    assertNull(server.account(phone))
    assertEquals("", DataUtil.getString(activity, "ticketV4"))
  }
}
