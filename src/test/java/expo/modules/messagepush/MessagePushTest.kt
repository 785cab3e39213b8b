/*
 * Drives the ExpoMessagePush module and the JPush-based PushService under Robolectric, and checks
 * what reaches the push SDK's listener. Setup installs a Recorder as that listener, wrapping
 * whatever listener PushManager held before. It then configures the module and waits until a
 * registration ID exists. Tests either call module functions and watch PushService's preferences
 * and stop state, or they feed messages into PushService. They then read the converted objects the
 * Recorder collected in arrival order, along with the posted notifications and the activities
 * started.
 */
package expo.modules.messagepush

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.pushlistener.EmptyPushMessageListener
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.PushService
import com.galdetix.push.common.client.PushClientType
import com.galdetix.push.common.entity.MCmdMessage
import com.galdetix.push.common.entity.MCustomMessage
import com.galdetix.push.common.entity.MNotificationMessage
import com.galdetix.push.common.entity.MPushMessage
import com.galdetix.push.common.sdk.PushManager
import com.galdetix.push.common.sdk.StatisticStateManager
import com.galdetix.pushlibrary.R
import com.galdetix.pushlibrary.ui.MPushActivity
import com.galdetix.pushlibrary.ui.MPushTestActivity
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.MainActivity
import expo.modules.ExpoModulesPackage
import expo.modules.messagepush.utils.MessagePushUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagePushTest {
  /** Records what the push SDK hands to its listener; opened notifications go on to the app's own. */
  class Recorder(private val app: com.galdetix.push.common.interfaces.IPushMessageListener?) : EmptyPushMessageListener() {
    /**
     * Every callback appends here, so indexes follow delivery order.
     */
    val got = ArrayList<Any?>()
    override fun onMessage(context: Context, message: MCustomMessage, type: PushClientType) { got += message }
    override fun onNotifyMessageArrived(context: Context, message: MNotificationMessage, type: PushClientType) { got += message }
    override fun onNotifyMessageOpened(context: Context, message: MNotificationMessage, type: PushClientType) {
      // Opening is recorded as a marker string and then forwarded, so the app's own handling, such
      // as starting an activity, still runs.
      got += "opened"; app?.onNotifyMessageOpened(context, message, type)
    }
    override fun onCommandResult(context: Context, cmdMessage: MCmdMessage, type: PushClientType) { got += cmdMessage }
    override fun onAliasOperatorResult(context: Context, jPushMessage: MPushMessage, type: PushClientType) { got += jPushMessage }
  }

  private lateinit var recorder: Recorder
  private lateinit var regId: String

  @Before
  fun configure() {
    JsHost.start()
    // The previous listener is kept inside the recorder rather than dropped.
    recorder = Recorder(PushManager.getInstance().messageListener)
    PushManager.getInstance().setMessageListener(recorder)
    assertTrue(JsHost.call("ExpoMessagePush", "configureMessagePush").done)
    // The ID reads empty until registration completes, so the test polls before reading it.
    waitFor { JsHost.call("ExpoMessagePush", "getRegistrationID").result != "" }
    regId = JsHost.call("ExpoMessagePush", "getRegistrationID").result as String
  }

  /**
   * Polls for up to 10 seconds, idling JsHost between tries so posted work can run. It then
   * asserts once more, so a condition that never held fails the test.
   */
  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) { JsHost.idle(); Thread.sleep(10) }
    assertTrue(condition())
  }

  /**
   * A getter, so each use reads the preferences afresh.
   */
  private val prefs get() = PushService.prefs(JsHost.app)

  @Test
  fun moduleFunctionsReachThePushService() {
    assertEquals(19, regId.length)
    assertTrue(StatisticStateManager.isRegisterIdAllExist())
    // Sequence numbers come in as doubles from the JS side; the result carries 7 as an Int.
    JsHost.call("ExpoMessagePush", "setAlias", 7.0, "user7")
    waitFor { recorder.got.isNotEmpty() }
    val result = recorder.got.last() as MPushMessage
    assertEquals("user7" to 7, result.alias to result.sequence)
    JsHost.call("ExpoMessagePush", "deleteAlias", 8.0, "user7")
    // Waiting for sequence 8 ties the check to the delete's own result rather than the earlier
    // set.
    waitFor { (recorder.got.last() as MPushMessage).sequence == 8 }
    assertNull(prefs.getString(PushService.KEY_ALIAS, null))
    JsHost.call("ExpoMessagePush", "setBadgeNumber", 3.0)
    assertEquals(3, prefs.getInt(PushService.KEY_BADGE, 0))

    JsHost.call("ExpoMessagePush", "stopPush")
    assertTrue(PushManager.getInstance().clientProxy.isPushStopped(JsHost.app, PushClientType.JPUSH))
    // While push is stopped, delivering a message returns false; after startPush the same delivery
    // returns true.
    assertFalse(PushService.deliverMessage(JsHost.app, CustomMessage()))
    JsHost.call("ExpoMessagePush", "startPush")
    assertTrue(PushService.deliverMessage(JsHost.app, CustomMessage()))
  }

  @Test
  fun messagesAreConvertedForTheListener() {
    PushService.deliverNotification(JsHost.app, NotificationMessage().apply {
      msgId = "m1"; notificationTitle = "Hi"; notificationContent = "Body"; notificationExtras = "{\"a\":1}"
    })
    PushService.deliverMessage(JsHost.app, CustomMessage().apply { messageId = "c1"; message = "text"; extra = "{}" })
    // Command 10000 carries a token and platform 2. The last assertion shows this leads
    // StatisticStateManager to report HUAWEI and that token.
    PushService.deliverCommand(JsHost.app, CmdMessage(10000, 0, "token", Bundle().apply {
      putString("token", "hw-token"); putInt("platform", 2)
    }))
    // Three deliveries give exactly three records, in this order: notification arrived, custom
    // message, command.
    waitFor { recorder.got.size == 3 }
    val notification = recorder.got[0] as MNotificationMessage
    // The converted notification keeps its fields and gains the jiguang channel and the
    // registration ID.
    assertEquals(listOf("m1", "Hi", "Body", "{\"a\":1}", "jiguang", regId), with(notification) {
      listOf(msgId, notificationTitle, notificationContent, notificationExtras, pushChannel, regId)
    })
    val shown = shadowOf(JsHost.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    assertEquals("Hi", shown.extras.getString(Notification.EXTRA_TITLE))
    val custom = recorder.got[1] as MCustomMessage
    assertEquals(listOf("c1", "text", "{}"), listOf(custom.messageId, custom.message, custom.extra))
    assertEquals(10000, (recorder.got[2] as MCmdMessage).cmd)
    assertEquals(PushClientType.HUAWEI to "hw-token", StatisticStateManager.getClientType() to StatisticStateManager.getPlatformToken())
  }

  @Test
  fun openingANotificationOpensItsPage() {
    PushService.deliverNotification(JsHost.app, NotificationMessage().apply {
      msgId = "m2"; notificationTitle = "Open"; notificationExtras = "{\"page\":\"wpcz://detail?id=5\"}"
    })
    waitFor { recorder.got.isNotEmpty() }
    val shown = shadowOf(JsHost.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    // Firing the content intent passes through MPushActivity and ends in MainActivity, with the
    // page URL as its data.
    shown.contentIntent.send()
    waitFor { JsHost.openStarted(); JsHost.opened.any { it is MPushActivity } && JsHost.opened.last() is MainActivity }
    assertEquals("wpcz://detail?id=5", JsHost.opened.last().intent.dataString)

    val listener = MessagePushUtils.pushListener!!
    // Here extras is a JSON string nested inside the JSON, and the page is still found inside it.
    listener.onNotifyMessageOpened(JsHost.app, "{\"extras\":\"{\\\"page\\\":\\\"wpcz://nested\\\"}\"}")
    assertEquals("wpcz://nested", shadowOf(JsHost.app).nextStartedActivity.dataString)
    // Malformed JSON still opens MainActivity, only without data.
    listener.onNotifyMessageOpened(JsHost.app, "{not json")
    val plain = shadowOf(JsHost.app).nextStartedActivity
    assertEquals(MainActivity::class.java.name to null, plain.component!!.className to plain.data)
  }

  @Test
  fun testScreenShowsTheRegistration() {
    val activity = Robolectric.buildActivity(MPushTestActivity::class.java).setup().get()
    val text = activity.findViewById<EditText>(R.id.tv_register_id)!!
    // The screen shows the client type, the ID and a newline; the button rewrites that text after
    // it has been cleared.
    assertEquals("JPUSH:$regId\n", text.text.toString())
    text.setText("")
    activity.findViewById<Button>(R.id.btn_register_id)!!.performClick()
    assertEquals("JPUSH:$regId\n", text.text.toString())
  }
}
