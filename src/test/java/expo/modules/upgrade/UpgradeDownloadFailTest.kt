/*
 * On Wi-Fi, confirming the update dialog starts the download at once, and a download the server
 * fails leads to ErrorPageActivity. The server is told to fail downloads before the host starts.
 * The active network is set to a connected Wi-Fi network through Robolectric's connectivity
 * shadow.
 */
package expo.modules.upgrade

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import com.jaltetor.upgradecore.R
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity
import com.jaltetor.upgradecore.ui.ErrorPageActivity
import com.lzy.okgo.OkGo
import com.rentenia.wpcz.JsHost
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import upgradeserver.UpgradeServer

@RunWith(RobolectricTestRunner::class)
class UpgradeDownloadFailTest {
  private val server = UpgradeServer.start()

  @After fun tearDown() = server.stop()

  @Test fun failedDownloadOnWifiOpensTheErrorPage() {
    OkGo.getInstance().setOkHttpClient(server.client())
    server.failDownload = true
    JsHost.start()
    // Without this the network counts as mobile, and a type-4 warning dialog would come first, as
    // in UpgradeInstallTest.
    shadowOf(JsHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
      ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    JsHost.call("ExpoUpgrade", "configUpgrade", "wpcz-key")
    JsHost.call("ExpoUpgrade", "checkUpdate", true)
    awaitUntil { JsHost.opened.any { it is DialogAppInstallForUpdateActivity && it.intent.getIntExtra("type", 0) == 3 } }
    // The last screen opened is the type-3 dialog found by the wait, and its confirm button starts
    // the download.
    JsHost.opened.last().findViewById<TextView>(R.id.upgrade_confirm)!!.performClick()

    // On Wi-Fi there is no warning; the download fails and the error page opens.
    awaitUntil { JsHost.opened.any { it is ErrorPageActivity } }
  }
}
