/*
 * Checks that three manual checks in a row each bring up a new update dialog on top of the stack.
 * It counts the type-3 DialogAppInstallForUpdateActivity instances the host has opened and
 * compares the last one with the top activity.
 */
package expo.modules.upgrade

import android.widget.TextView
import com.jaltetor.upgradecore.R
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity
import com.lzy.okgo.OkGo
import com.rentenia.wpcz.JsHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import upgradeserver.UpgradeServer

@RunWith(RobolectricTestRunner::class)
class UpgradeDialogTest {
  private val server = UpgradeServer.start()

  @After fun tearDown() = server.stop()

  private fun dialogs() = JsHost.opened.filterIsInstance<DialogAppInstallForUpdateActivity>().filter { it.intent.getIntExtra("type", 0) == 3 }

  @Test fun everyManualCheckShowsTheUpgradeDialog() {
    OkGo.getInstance().setOkHttpClient(server.client())
    JsHost.start()
    JsHost.call("ExpoUpgrade", "configUpgrade", "wpcz-key")
    // Each check's checking page closes in onCreate; the page below comes back, so the answer shows on top.
    for (shown in 1..3) {
      JsHost.call("ExpoUpgrade", "checkUpdate", true)
      awaitUntil { dialogs().size == shown }
      // assertSame requires the very instance just opened to be on top, not merely an activity of
      // the same class.
      assertSame(dialogs().last(), JsHost.top())
    }
    assertEquals("发现新版本 2.0.0", dialogs().last().findViewById<TextView>(R.id.upgrade_title)!!.text)
  }
}
