/*
 * Robolectric tests that drive the ExpoStatistics module through JsHost.call, the way JavaScript
 * calls it, and check what reaches a local ReportServer. Every test class extends
 * StatisticsTestBase. Its start() points the SDK at the server, writes the wanted Android id into
 * secure settings and only then boots the host. Its configure() then submits the statistics
 * configuration that lets events flow. Results are read by polling server.awaitEvent with a
 * predicate over the posted JSON events, so the order in which events arrive is never assumed, and
 * the server is closed after every test.
 */
package expo.modules.statistics

import analytics.event.AnalyticsEventBuilder
import android.content.Intent
import android.provider.Settings
import app.statistics2.StatisticsManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.pelvivia.WlbConfigure
import com.pelvivia.internal.reporter.AppReporter
import com.pelvivia.server.ReportServer
import com.pelvivia.util.WlbOAIDUtils
import com.rentenia.wpcz.JsHost
import expo.modules.ExpoModulesPackage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app started with the statistics SDK pointed at a report server stand-in. */
abstract class StatisticsTestBase {
  /**
   * There is one server per test instance, and JUnit builds a fresh instance for each test, so
   * events never carry over from one test to the next.
   */
  protected val server = ReportServer()

  @After
  fun stop() = server.close()

  /**
   * The id goes into secure settings before the host starts. Tests expect it back lower-cased:
   * "A1B2C3D4E5F60718" comes out as "a1b2c3d4e5f60718" from getAndroidId and in the header's
   * androidId.
   */
  protected fun start(androidId: String = "A1B2C3D4E5F60718") {
    WlbConfigure.setServerUrl(server.url)
    Settings.Secure.putString(JsHost.app.contentResolver, Settings.Secure.ANDROID_ID, androidId)
    JsHost.start()
  }

  /**
   * versionCode is passed as a double, as a JavaScript number arrives, and the header carries it
   * as the integer 12, since 12.9 is cut to its integer part. is_visitor is a string, "1" or "0",
   * and comes back as the header's tourist field.
   */
  protected fun configure(visitor: String) = JsHost.call("ExpoStatistics", "configureStatistics",
    mapOf("is_visitor" to visitor, "channel" to "gf_test", "versionCode" to 12.9, "versionName" to "1.2.0"))
}

@RunWith(RobolectricTestRunner::class)
class StatisticsModuleTest : StatisticsTestBase() {
  @Test
  fun eventsReachTheServerWithTheCommonHeader() {
    start()
    // An event tracked before the SDK is configured waits in the queue and goes out with init.
    StatisticsManager.trackPropEvent(JsHost.app, AnalyticsEventBuilder().setPropEvent("early").setPageName("splash"))
    configure("1")
    // The pass id is set before any event is sent, so the header of the prop event below carries
    // passid "p-42".
    JsHost.call("ExpoStatistics", "setPassId", "p-42")
    JsHost.call("ExpoStatistics", "event", "home_click")
    // The JavaScript keys are renamed on the way: actionID becomes event, and left and top become
    // clickX and clickY. sendNow asks for an immediate upload, unlike event, which the server gets
    // in a later batch.
    JsHost.call("ExpoStatistics", "newPropEvent", mapOf("actionID" to "banner_show", "pageName" to "home",
      "position" to "top", "left" to "10", "top" to "20", "column1" to "c1", "picId" to "pic-7", "status" to "ok", "extend" to mapOf("k" to "v"), "sendNow" to true))

    // awaitEvent gives a nullable result, so !! makes a missing event fail the test at this line.
    val prop = server.awaitEvent { it.optString("event") == "banner_show" }!!
    assertEquals("prop", prop.getString("type"))
    assertEquals("home", prop.getString("pageName"))
    assertEquals("top", prop.getString("position"))
    assertEquals("10", prop.getString("clickX"))
    assertEquals("20", prop.getString("clickY"))
    assertEquals("c1", prop.getString("column1"))
    assertEquals("pic-7", prop.getString("picId"))
    assertEquals("ok", prop.getString("status"))
    assertEquals("v", prop.getJSONObject("extend").getString("k"))
    val common = prop.getJSONObject("common")
    assertEquals("gf_test", common.getString("channel"))
    // 12.9 from configure arrives as 12.
    assertEquals(12, common.getInt("versionCode"))
    assertEquals("1.2.0", common.getString("versionName"))
    assertEquals("1", common.getString("tourist"))
    assertEquals("p-42", common.getString("passid"))
    assertEquals("a1b2c3d4e5f60718", common.getString("androidId"))
    // The header's uid is the same value that getWlbUid resolves to in JavaScript; .result is the
    // value the call resolved with.
    assertEquals(JsHost.call("ExpoStatistics", "getWlbUid").result, common.getString("uid"))

    // send() reports in a batch a moment later.
    assertNotNull(server.awaitEvent { it.optString("event") == "home_click" })
    // The event queued before configuration still arrives, and it keeps the page name it was built
    // with.
    assertEquals("splash", server.awaitEvent { it.optString("event") == "early" }!!.getString("pageName"))
  }
}

@RunWith(RobolectricTestRunner::class)
class StatisticsIdentifiersTest : StatisticsTestBase() {
  @Test
  fun identifiersAndHeaderInfo() {
    start()
    // Before configuration there is no client: the event is dropped and the header is empty.
    JsHost.call("ExpoStatistics", "event", "too_early")
    assertEquals("", JsHost.call("ExpoStatistics", "getHeaderInfo").result)
    // Configuring with "0" and then calling setVisitor(true) leaves the later value in force, so
    // the "later" event at the end carries tourist "1".
    configure("0")
    JsHost.call("ExpoStatistics", "setVisitor", true)

    val androidId = JsHost.call("ExpoStatistics", "getAndroidId").result
    assertEquals("a1b2c3d4e5f60718", androidId)
    // On Android 10 and later without an OAID the uid is the android id.
    assertEquals(androidId, JsHost.call("ExpoStatistics", "getWlbUid").result)
    // The uuid is a separate identifier: it must be non-empty and differ from the android id, even
    // though the uid equals that id here.
    val uuid = JsHost.call("ExpoStatistics", "uuidString").result as String
    assertTrue(uuid.isNotEmpty() && uuid != androidId)
    assertEquals("", JsHost.call("ExpoStatistics", "getOaid").result)

    // The header is built off the calling thread. The loop polls up to 100 times, 50 ms apart, for
    // about 5 s. If the header never appears, JSONObject("") below throws and fails the test.
    JsHost.call("ExpoStatistics", "createHeaderInfo")
    var header = ""
    for (i in 0 until 100) {
      header = JsHost.call("ExpoStatistics", "getHeaderInfo").result as String
      if (header.isNotEmpty()) break
      Thread.sleep(50)
    }
    val info = JSONObject(header)
    assertEquals(uuid, info.getString("uuid"))
    // The header names the host app's package.
    assertEquals("com.rentenia.wpcz", info.getString("packageName"))

    // The OAID result broadcast reaches the receiver's callback with the uid; other actions don't.
    val got = ArrayList<Any?>()
    // Each callback gets its arguments as an array whose first element is a ReadableMap; that
    // element is collected for the check below.
    StatisticsManager.registerOaidReceiver(JsHost.app, Callback { got += it[0] })
    // This broadcast has the right extra but the wrong action, so it must not reach the callback,
    // and got must end with exactly one entry.
    JsHost.app.sendBroadcast(Intent("other.ACTION").putExtra("EXTRA_KEY_OAID", "x"))
    JsHost.app.sendBroadcast(Intent(WlbOAIDUtils.getOaidNotifyAction(JsHost.app)).putExtra("EXTRA_KEY_OAID", "oaid-1"))
    // Broadcast delivery runs on the main looper, so the looper is drained before the check.
    JsHost.idle()
    // Even after an OAID arrives, the uid reported with it is still the android id.
    assertEquals(listOf(mapOf("oaid" to "oaid-1", "uid" to androidId)), got.map { (it as ReadableMap).toHashMap() })

    JsHost.call("ExpoStatistics", "startTransparentActivity")
    val transparent = JsHost.opened.last()
    // The transparent activity finishes as soon as it is created, so the last screen opened is
    // already finishing when it is checked.
    assertTrue(transparent is TransparentActivity && transparent.isFinishing)
    // Only settling is checked here, not what the call posts.
    assertTrue(JsHost.call("ExpoStatistics", "postLaunchingNotification").done)

    JsHost.call("ExpoStatistics", "event", "later")
    val later = server.awaitEvent { it.optString("event") == "later" }!!
    assertEquals("1", later.getJSONObject("common").getString("tourist"))
    // The event called before configuration was dropped, not queued. This differs from
    // trackPropEvent before configuration in the first test, which waits and is sent later.
    assertTrue(server.events().none { it.optString("event") == "too_early" })
  }
}

@RunWith(RobolectricTestRunner::class)
class StatisticsAfterPushTest : StatisticsTestBase() {
  @Test
  fun pushConfiguredFirstStillGivesTheUidOnceStatisticsIsConfigured() {
    start()
    // Push starts the statistics SDK before the privacy grant that configuring statistics submits.
    JsHost.call("ExpoMessagePush", "configureMessagePush")
    // Configuring statistics after push has started the SDK must still yield the android id as
    // uid, both from getWlbUid and in the common header of a sent event.
    configure("0")
    assertEquals("a1b2c3d4e5f60718", JsHost.call("ExpoStatistics", "getWlbUid").result)
    JsHost.call("ExpoStatistics", "newPropEvent", mapOf("actionID" to "after_push", "sendNow" to true))
    assertEquals("a1b2c3d4e5f60718", server.awaitEvent { it.optString("event") == "after_push" }!!.getJSONObject("common").getString("uid"))
  }
}

@RunWith(RobolectricTestRunner::class)
class StatisticsCrashTest : StatisticsTestBase() {
  @Test
  fun aCrashIsReportedAtMostOnceAMinute() {
    start()
    configure("0")
    // The handler is called directly instead of throwing, so the test thread keeps running while
    // the handler the app installed reports the crash.
    Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), NullPointerException("boom"))
    // This second crash comes within the same minute, so it must be dropped. That is checked after
    // the wait below.
    AppReporter.reportCrash(JsHost.app, IllegalStateException("again"))

    // A single crash yields three events: an error-type event tagged "app" whose message holds the
    // exception text, app_crash_npe sent under project "wlbsdk", and app_crash. The
    // IllegalStateException would have given app_crash_other, which must not appear.
    val error = server.awaitEvent { it.optString("type") == "error" }!!
    assertEquals("app", error.getString("tag"))
    assertTrue(error.getString("message").contains("boom"))
    val self = server.awaitEvent { it.optString("event") == "app_crash_npe" }!!
    assertEquals("wlbsdk", self.getJSONObject("common").getString("project"))
    assertNotNull(server.awaitEvent { it.optString("event") == "app_crash" })
    // The 3 s wait gives a second report time to arrive before the check that none did.
    Thread.sleep(3_000)
    assertTrue(server.events().none { it.optString("message").contains("again") || it.optString("event") == "app_crash_other" })
  }
}

@RunWith(RobolectricTestRunner::class)
class StatisticsRetryTest : StatisticsTestBase() {
  @Test
  fun aReportThatFailsIsSentAgain() {
    start()
    configure("0")
    // Nothing listens on port 1 of the loopback address, so the upload of "offline" fails.
    WlbConfigure.setServerUrl("http://127.0.0.1:1/api/v1/report")
    JsHost.call("ExpoStatistics", "newPropEvent", mapOf("actionID" to "offline", "sendNow" to true))
    // This leaves time for the failed upload to happen before the working URL is restored.
    Thread.sleep(1_000)
    WlbConfigure.setServerUrl(server.url)
    // After a new event is sent to the working server, the failed "offline" event must arrive as
    // well, together with a retry_after_mins_0 event.
    JsHost.call("ExpoStatistics", "newPropEvent", mapOf("actionID" to "online", "sendNow" to true))
    assertNotNull(server.awaitEvent { it.optString("event") == "offline" })
    assertNotNull(server.awaitEvent { it.optString("event") == "retry_after_mins_0" })
  }
}

@RunWith(RobolectricTestRunner::class)
class StatisticsUidTest : StatisticsTestBase() {
  @Test
  fun theEmulatorsSharedAndroidIdIsNotUsedAsUid() {
    // With this id, getWlbUid does not use the android id. It makes a uid of "#" followed by 14
    // digits and reports a uid_by_random event.
    start("9774d56d682e549c")
    configure("0")
    val uid = JsHost.call("ExpoStatistics", "getWlbUid").result as String
    assertTrue(uid, uid.matches(Regex("#[0-9]{14}")))
    // A second call gives the same uid, so the generated value is kept rather than made again.
    assertEquals(uid, JsHost.call("ExpoStatistics", "getWlbUid").result)
    assertNotNull(server.awaitEvent { it.optString("event") == "uid_by_random" })
  }
}
