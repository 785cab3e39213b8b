/*
 * Tests the ExpoUpgrade module against a local UpgradeServer. OkGo is given the server's client
 * before JsHost starts, so every check request reaches it. The first test covers onlyCheckUpdate
 * before and after configUpgrade, the toast of a manual check, and the interval that throttles
 * automatic checks. The second test checks which host the request goes to after an env switch.
 * awaitUntil, shared with the other upgrade tests, runs the main looper until a condition holds.
 */
package expo.modules.upgrade

import com.jaltetor.commonlib.utils.LogUtils
import com.lzy.okgo.OkGo
import com.rentenia.wpcz.JsHost
import expo.modules.ExpoModulesPackage
import expo.modules.upgrade.utils.UpgradeAppInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import upgradeserver.UpgradeServer

@RunWith(RobolectricTestRunner::class)
class UpgradeCheckTest {
  private val server = UpgradeServer.start()

  @After fun tearDown() = server.stop()

  @Test fun onlyCheckUpdateTellsWhetherANewerVersionExists() {
    OkGo.getInstance().setOkHttpClient(server.client())
    JsHost.start()
    // Asked before configUpgrade, the check answers rather than leaving the app waiting.
    UpgradeAppInfo.setApplication(null)
    assertEquals(mapOf("isNeedUpdate" to false), JsHost.call("ExpoUpgrade", "onlyCheckUpdate").result)
    JsHost.call("ExpoUpgrade", "setLogEnabled", true)
    JsHost.call("ExpoUpgrade", "configUpgrade", "wpcz-key")
    assertTrue(LogUtils.isDebug)

    assertEquals(mapOf("isNeedUpdate" to true), JsHost.call("ExpoUpgrade", "onlyCheckUpdate").result)
    // The request carries the key given to configUpgrade and the app's version "1". The server
    // offers a higher version, so the answer is true; once versionCode is set to 1 it becomes
    // false.
    assertEquals("wpcz-key", server.lastCheck!!.getString("appkey"))
    assertEquals("1", server.lastCheck!!.getString("version"))

    // No newer version: the check resolves false, and a manual check says the app is up to date.
    server.versionCode = 1
    assertEquals(mapOf("isNeedUpdate" to false), JsHost.call("ExpoUpgrade", "onlyCheckUpdate").result)
    JsHost.call("ExpoUpgrade", "checkUpdate", true)
    awaitUntil { ShadowToast.shownToastCount() > 0 }
    // The toast text is compared literally with the string the module shows.
    assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())

    // Automatic checks keep the configured interval: the second one within it asks no server.
    val asked = server.checks.get()
    JsHost.call("ExpoUpgrade", "checkUpdate", false)
    awaitUntil { server.checks.get() == asked + 1 }
    JsHost.call("ExpoUpgrade", "checkUpdate", false)
    // 300 ms is enough for an unthrottled second request to reach the server, so the count must
    // still be asked + 1.
    Thread.sleep(300)
    assertEquals(asked + 1, server.checks.get())
  }
}

@RunWith(RobolectricTestRunner::class)
class UpgradeHostTest {
  private val server = UpgradeServer.start()

  @After fun tearDown() = server.stop()

  @Test fun theCheckGoesToTheHostOfTheEnvSetBeforeConfiguring() {
    OkGo.getInstance().setOkHttpClient(server.client())
    JsHost.start()
    // The env is set before configUpgrade, and the check request then goes to that env's host.
    JsHost.call("ExpoHostSwitch", "setDefaultEnv", "st3")
    JsHost.call("ExpoUpgrade", "configUpgrade", "wpcz-key")
    assertEquals(mapOf("isNeedUpdate" to true), JsHost.call("ExpoUpgrade", "onlyCheckUpdate").result)
    assertEquals("update-app.st3.example", server.lastHost)
  }
}

/** Runs the main looper, opening what the app starts, until the condition holds. */
internal fun awaitUntil(condition: () -> Boolean) {
  // There is a 20 s deadline. Each round drains the main looper, creates the activities that were
  // started, then sleeps 10 ms so background threads can move on.
  val end = System.currentTimeMillis() + 20_000
  while (!condition() && System.currentTimeMillis() < end) { JsHost.idle(); JsHost.openStarted(); Thread.sleep(10) }
  // The condition is checked once more after the loop, so a timeout fails with the message.
  assertTrue("timed out", condition())
}
