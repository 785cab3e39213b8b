/*
 * Runs an update on Wi-Fi with the server sending a corrupt APK. Confirming the update downloads
 * the file, which fails the MD5 check; the file is fetched once more and fails again. The failure
 * toast is then shown, and no install intent is ever sent.
 */
package expo.modules.upgrade

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import com.jaltetor.upgradecore.R
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity
import com.lzy.okgo.OkGo
import com.rentenia.wpcz.JsHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import upgradeserver.UpgradeServer

@RunWith(RobolectricTestRunner::class)
class UpgradeMd5Test {
  private val server = UpgradeServer.start()

  @After fun tearDown() = server.stop()

  @Test fun fileFailingTheMd5CheckIsFetchedOnceMoreThenNotInstalled() {
    OkGo.getInstance().setOkHttpClient(server.client())
    server.corruptApk = true
    JsHost.start()
    shadowOf(JsHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
      ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    JsHost.call("ExpoUpgrade", "configUpgrade", "wpcz-key")
    val installs = ArrayList<Intent>()
    JsHost.onStarted = { if (it.action == Intent.ACTION_VIEW) installs += it }
    JsHost.call("ExpoUpgrade", "checkUpdate", true)
    awaitUntil { JsHost.opened.any { it is DialogAppInstallForUpdateActivity && it.intent.getIntExtra("type", 0) == 3 } }
    JsHost.opened.last().findViewById<TextView>(R.id.upgrade_confirm)!!.performClick()

    // Waiting for this toast text marks the end of both download attempts.
    awaitUntil { ShadowToast.getTextOfLatestToast() == "下载失败，请稍后重试" }
    // There are two requests, the first download and one retry, counted by server.downloads; no
    // third attempt follows.
    assertEquals(2, server.downloads.get())
    assertTrue(installs.isEmpty())
  }
}
