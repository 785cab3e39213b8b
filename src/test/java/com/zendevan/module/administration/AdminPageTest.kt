package com.zendevan.module.administration

import android.widget.LinearLayout
import android.widget.TextView
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
import com.zendevan.R
import com.zendevan.UserCenterSDK
import com.zendevan.UserInfoChangedCallback
import com.zendevan.activity.BindPhoneActivity
import com.zendevan.activity.ModifyNicknameActivity
import com.zendevan.activity.ModifyBindedEmailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usercenter.server.UserCenterServer

/**
 * pushUpdateNickname from the start: the account page shows the logged-in account from the
 * stand-in server, one row per account kind, and each row opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
class AdminPageTest {
  private lateinit var server: UserCenterServer
  private val phone = "13912345678"

  @Before fun start() {
    server = UserCenterServer()
    JsHost.start()
    JsHost.call("ExpoUserCenter", "configureUserCenter", mapOf("host" to server.url()))
    until { server.requests.any { it["path"] == "/v3/user/cloud/query" } }
    JsHost.call("ExpoUserCenter", "sendCode", phone)
    JsHost.call("ExpoUserCenter", "loginByPhoneNumber", phone, server.lastCode(phone))
  }

  @After fun stop() = server.stop()

  @Test fun accountRowsShowTheAccountAndOpenTheirScreens() {
    server.account(phone)!!.email = "someone@example.com"
    val hostNicknames = ArrayList<String>()
    UserCenterSDK.getInstance().setUserInfoChangedCallback(object : UserInfoChangedCallback() {
      override fun onNicknameChanged(nickname: String) { hostNicknames += nickname }
    })
    JsHost.call("ExpoUserCenter", "pushUpdateNickname", emptyList(), 100)
    // The nickname page opens over the account page; back leaves the account page.
    until { JsHost.top() is ModifyNicknameActivity }
    JsHost.top()!!.onBackPressed()
    until { JsHost.top() is AdminPageActivity }
    val page = JsHost.top() as AdminPageActivity
    val rows = page.findViewById<LinearLayout>(R.id.account_binder_container)!!
    fun text(row: Int, id: Int) = rows.getChildAt(row).findViewById<TextView>(id)!!.text.toString()
    until { text(1, R.id.tv_result) != "未绑定" }
    assertEquals(listOf("手机号", "邮箱", "密码"), (0 until rows.childCount).map { text(it, R.id.tv_name) })
    assertEquals(listOf("139****5678", "som******@example.com", "修改"), (0 until rows.childCount).map { text(it, R.id.tv_result) })
    assertEquals(server.account(phone)!!.username, page.findViewById<TextView>(R.id.tv_admin_page_nick_name)!!.text.toString())
    // The page's rows leave the host's own callback in place.
    UserCenterSDK.getInstance().userInfoChangedCallback!!.onNicknameChanged("new name")
    assertEquals(listOf("new name"), hostNicknames)
    UserCenterSDK.getInstance().setUserInfoChangedCallback(null)

    // The email is bound: its row opens the change-email screen with the bound address.
    rows.getChildAt(1).performClick()
    until { JsHost.top() is ModifyBindedEmailActivity }
    assertEquals("someone@example.com", JsHost.top()!!.intent.getStringExtra("extra_email"))
    Thread.sleep(310)
    rows.getChildAt(0).performClick()
    until { JsHost.top() is BindPhoneActivity }
  }
}
