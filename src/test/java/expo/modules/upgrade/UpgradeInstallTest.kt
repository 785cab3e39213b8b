/*
 * Walks through a whole update on a mobile network. The order is a manual check, the update dialog
 * (type 3), the mobile-data warning (type 4), the progress dialog (type 2), and then the install
 * intent. Install intents are caught through JsHost.onStarted. The server's gate latch holds the
 * download so the progress dialog can be seen before the download ends.
 */
package expo.modules.upgrade

import android.content.Intent
import android.widget.ProgressBar
import android.widget.TextView
import java.util.concurrent.CountDownLatch
import com.jaltetor.upgradecore.R
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity
import com.lzy.okgo.OkGo
import com.rentenia.wpcz.JsHost
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reader.ApkChannelReader
import upgradeserver.UpgradeServer

@RunWith(RobolectricTestRunner::class)
class UpgradeInstallTest {
  private val server = UpgradeServer.start()

  @After fun tearDown() = server.stop()

  /**
   * This returns the latest dialog of the given type that is still open; a finishing one of that
   * type is skipped.
   */
  private fun dialog(type: Int) = JsHost.opened.filterIsInstance<DialogAppInstallForUpdateActivity>()
    .lastOrNull { it.intent.getIntExtra("type", 0) == type && !it.isFinishing }

  @Test fun checkUpdateOnMobileWarnsThenDownloadsChecksAndInstalls() {
    OkGo.getInstance().setOkHttpClient(server.client())
    JsHost.start()
    JsHost.call("ExpoUpgrade", "configUpgrade", "wpcz-key")
    val installs = ArrayList<Intent>()
    JsHost.onStarted = { if (it.action == Intent.ACTION_VIEW) installs += it }

    JsHost.call("ExpoUpgrade", "checkUpdate", true)
    awaitUntil { dialog(3) != null }
    val update = dialog(3)!!
    assertEquals("发现新版本 2.0.0", update.findViewById<TextView>(R.id.upgrade_title)!!.text)
    update.findViewById<TextView>(R.id.upgrade_confirm)!!.performClick()

    // The emulator's network is mobile: the code's warning comes first.
    awaitUntil { dialog(4) != null }
    // The latch is set before the warning is confirmed, so the download waits on it until
    // countDown below.
    server.gate = CountDownLatch(1)
    dialog(4)!!.findViewById<TextView>(R.id.upgrade_confirm)!!.performClick()
    awaitUntil { dialog(2) != null }
    server.gate!!.countDown()
    awaitUntil { installs.isNotEmpty() }
    // The progress bar reads 100 by the time the install intent is sent.
    assertEquals(100, JsHost.opened.filterIsInstance<DialogAppInstallForUpdateActivity>()
      .first { it.intent.getIntExtra("type", 0) == 2 }.findViewById<ProgressBar>(R.id.upgrade_progress)!!.progress)

    val install = installs.single()
    assertEquals("application/vnd.android.package-archive", install.type)
    // The install URI's path is "/upgrade/" plus the file's path under filesDir. The downloaded
    // APK must exist there and keep its channel, which reads back as "default_channel".
    val apk = File(JsHost.app.filesDir, install.data!!.path!!.removePrefix("/upgrade/"))
    assertTrue(apk.exists())
    assertEquals("default_channel", ApkChannelReader.readChannel(apk))
  }
}
