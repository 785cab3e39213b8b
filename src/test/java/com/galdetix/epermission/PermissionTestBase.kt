/*
 * Shared setup for the permission and privacy tests. start points the statistics SDK at this
 * test's ReportServer before the app starts, then configures statistics. The companion's helpers
 * play the system's side. permissionActivity opens what the app started and returns the newest
 * activity; answerPrompt answers its last permission request and lets the delayed result land.
 * Tests call start before any helper that reads app or waits for the server's events.
 */
package com.galdetix.epermission

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelvivia.WlbConfigure
import com.pelvivia.server.ReportServer
import com.rentenia.wpcz.JsHost
import expo.modules.ExpoModulesPackage
import expo.modules.statistics.StatisticsModule
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf

/**
 * The app started with statistics going to the report server stand-in, and the system's part of a
 * permission request: the prompt PermissionActivity shows, and the dialogs the flow adds.
 */
abstract class PermissionTestBase {
  /**
   * Each test instance gets its own server, closed after the test.
   */
  protected val server = ReportServer()
  protected val app get() = JsHost.app

  @After
  fun stop() = server.close()

  protected fun start(): FragmentActivity {
    // This must precede JsHost.start, so that events sent at startup already go to this server.
    WlbConfigure.setServerUrl(server.url)
    val host = JsHost.start() as FragmentActivity
    JsHost.call("ExpoStatistics", "configureStatistics", mapOf("is_visitor" to "0", "channel" to "gf_test"))
    return host
  }

  /** Waits until the report server has each event, in any order. */
  protected fun assertReported(vararg events: String) = events.forEach { name ->
    assertNotNull(name, server.awaitEvent { it.optString("event") == name })
  }

  protected fun dialog(host: FragmentActivity, tag: String): View {
    JsHost.idle()
    // Without a dialog under that tag the cast throws and the test fails there.
    return (host.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
  }

  /** The system's side of a request, for any screen that asks for a permission. */
  companion object {
    /** PermissionActivity delivers its result half a second after it finishes. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    fun permissionActivity(): PermissionActivity {
      JsHost.idle()
      JsHost.openStarted()
      // last throws when nothing was opened, and the cast fails when the newest activity is not
      // the permission screen.
      return JsHost.opened.last() as PermissionActivity
    }

    /** The system prompt: checks what was asked for and answers it. */
    fun answerPrompt(permission: String, granted: Boolean) {
      val activity = permissionActivity()
      val asked = shadowOf(activity).lastRequestedPermission
      assertArrayEquals(arrayOf(permission), asked.requestedPermissions)
      // The grant is recorded before the result is delivered, so a check made while handling it
      // sees the new state.
      if (granted) shadowOf(JsHost.app).grantPermissions(permission)
      // 0 and -1 are the values of PERMISSION_GRANTED and PERMISSION_DENIED.
      activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(if (granted) 0 else -1))
      settle()
    }
  }
}
