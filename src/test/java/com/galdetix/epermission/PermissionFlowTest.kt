/*
 * Drives the permission flows end to end in Robolectric. These include a run of runtime requests,
 * the notification and notification-listener settings requesters, the entry flow with its settings
 * guide, a per-scene counter with a threshold, and a plain granted/denied check. Each test starts
 * the app through PermissionTestBase.start and answers every system prompt with answerPrompt, in
 * the order the flow asks. Settings pages are answered by popping the started intent and handing a
 * result back with receiveResult then settle, because PermissionActivity delivers late. Callbacks
 * store their results in local variables that are asserted at the end.
 */
package com.galdetix.epermission

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.rentenia.wpcz.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permission.PermissionRequest
import permission.callback.SimplePermissionCallback

/** Runtime permissions asked one after another from the app's own activity, as its screens ask. */
@RunWith(RobolectricTestRunner::class)
class PermissionFlowTest : PermissionTestBase() {
  /**
   * Builds a request for one permission; every other field keeps the PermissionRequest default, so
   * needSettingDialog is turned off only where a test sets it.
   */
  private fun request(permission: String) = PermissionRequest().apply { permissions = arrayOf(permission) }

  @Test
  fun grantedDeniedAndDeniedForGoodInTurn() {
    val host = start()
    // Turns on the flow's own events, the epermission_ ones that assertReported expects next to
    // the runtime ones.
    EPermission.setStatistic(true)
    // A rationale for RECORD_AUDIO makes its refusal one that can be asked again, which brings the
    // warning dialog; no rationale for fine location makes its refusal final, which brings the
    // settings guide.
    shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true)
    shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false)
    val camera = request(CAMERA)
    val audio = request(RECORD_AUDIO)
    val location = request(ACCESS_FINE_LOCATION)
    var result: Triple<List<PermissionRequest>, List<PermissionRequest>, Boolean>? = null
    // The requests are asked one at a time in argument order, and answerPrompt asserts each prompt
    // holds exactly the expected permission, so the answers below must follow that order.
    EPermission.requestPermission(host, { granted, denied, allSuccess ->
      result = Triple(granted.toList(), denied.toList(), allSuccess)
    }, camera, audio, location)

    answerPrompt(CAMERA, true)
    answerPrompt(RECORD_AUDIO, false)
    // Refused once: the warning dialog explains before the system prompt is shown again.
    val warning = dialog(host, "PmsWarningDialog")
    // The dialog's title names the permission that was just refused.
    assertEquals("麦克风权限", warning.requireViewById<TextView>(R.id.pms_title_tv).text.toString())
    warning.requireViewById<View>(R.id.pms_runtime_warning_positive_btn).performClick()
    // A second refusal after the warning ends RECORD_AUDIO in the denied list, and the flow moves
    // on to location.
    answerPrompt(RECORD_AUDIO, false)

    // Refused for good: the settings guide opens the app's settings page, where the user allows it.
    answerPrompt(ACCESS_FINE_LOCATION, false)
    // The guide's positive button makes PermissionActivity start the app details page for a
    // result.
    dialog(host, "PmsSettingDialog").requireViewById<View>(R.id.pms_setting_positive_btn).performClick()
    val settings = permissionActivity()
    val page = shadowOf(settings).nextStartedActivityForResult.intent
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.action)
    assertEquals("package:" + app.packageName, page.dataString)
    // Location is granted before the result is delivered, so the check made on return finds it
    // allowed.
    shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
    shadowOf(settings).receiveResult(page, Activity.RESULT_OK, null)
    settle()

    // The lists hold the very request objects passed in, in asking order.
    assertEquals(listOf(camera, location), result!!.first)
    assertEquals(listOf(audio), result!!.second)
    // allSuccess is false because RECORD_AUDIO was denied.
    assertFalse(result!!.third)
    // Both statistics record the steps: the flow's own events and the runtime requests'.
    assertReported("runtime#request#CAMERA", "runtime#granted#CAMERA", "runtime#request#RECORD_AUDIO",
      "runtime#denied#RECORD_AUDIO", "runtime#warning_dialog#show#RECORD_AUDIO", "runtime#warning_dialog#known#click#RECORD_AUDIO",
      "runtime#request#RECORD_AUDIO#warning_dialog",
      "epermission_requestRuntimeStart_CAMERA", "epermission_requestRuntimeSuccess_CAMERA",
      "epermission_requestRuntimeFailed_RECORD_AUDIO", "epermission_activityRequestStart", "epermission_activityResult")
  }

  private fun outcome(into: MutableList<String>) = object : SimplePermissionCallback() {
    override fun onSuccess() { into += "success" }
    override fun onFailure() { into += "failure" }
  }

  @Test
  fun notificationSettingsAreOpenedAndTheirStateHandedBack() {
    val host = start()
    val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
    // With notifications off, isGranted is false and the requester goes to the settings page.
    manager.setNotificationsEnabled(false)
    val outcomes = ArrayList<String>()
    val notification = EPermission.notification(host)
    assertFalse(notification.isGranted)
    // createRequester starts the request itself; the callback receives the outcome after the page
    // returns.
    notification.createRequester(outcome(outcomes))
    var settings = permissionActivity()
    var page = shadowOf(settings).nextStartedActivityForResult.intent
    assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", page.action)
    // The package goes in the extra whose name is the value of Settings.EXTRA_APP_PACKAGE.
    assertEquals(app.packageName, page.getStringExtra("android.provider.extra.APP_PACKAGE"))
    // The state changes before the result arrives, so the check on return sees notifications
    // enabled.
    manager.setNotificationsEnabled(true)
    shadowOf(settings).receiveResult(page, Activity.RESULT_OK, null)
    settle()
    assertEquals(listOf("success"), outcomes)

    // The listener settings: the user comes back without enabling it, then enables it.
    val listener = EPermission.notificationListener(host)
    listener.createRequester(outcome(outcomes))
    settings = permissionActivity()
    page = shadowOf(settings).nextStartedActivityForResult.intent
    assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", page.action)
    // Coming back cancelled with the listener still off adds failure to the same list after the
    // earlier success.
    shadowOf(settings).receiveResult(page, Activity.RESULT_CANCELED, null)
    settle()
    assertEquals(listOf("success", "failure"), outcomes)
    // The setting is a colon-separated list of component names with this app's entry second, so
    // isGranted has to find the package among several entries.
    Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
      "other.app/.Listener:${app.packageName}/push.NotifyListener")
    assertTrue(listener.isGranted)
  }

  @Test
  fun entryFlowAsksWithoutGuideOnlyOnceAndGuidesToSettingsOtherwise() {
    val host = start()
    shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
    shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(RECORD_AUDIO, false)
    // Without a settings dialog, a camera refusal goes straight to the denied list with no guide.
    val camera = request(CAMERA).apply { needSettingDialog = false }
    val audio = request(RECORD_AUDIO)
    val results = ArrayList<Triple<List<PermissionRequest>, List<PermissionRequest>, Boolean>>()
    val callback = com.galdetix.permissionsdk.callback.IPermissionCallback { granted, denied, allSuccess ->
      results += Triple(granted.toList(), denied.toList(), allSuccess)
    }
    EPermission.checkAndRequestEntryPermission(host, callback, camera, audio)
    answerPrompt(CAMERA, false)
    // With no rationale, the microphone refusal is final, so the settings guide follows.
    answerPrompt(RECORD_AUDIO, false)
    // The entry flow's settings guide has no cancel button: it is asked until settings grant it.
    val guide = dialog(host, "PmsSettingDialog")
    assertEquals(View.GONE, guide.requireViewById<View>(R.id.pms_setting_negative_btn).visibility)
    guide.requireViewById<View>(R.id.pms_setting_positive_btn).performClick()
    val settings = permissionActivity()
    val page = shadowOf(settings).nextStartedActivityForResult.intent
    shadowOf(app).grantPermissions(RECORD_AUDIO)
    shadowOf(settings).receiveResult(page, Activity.RESULT_OK, null)
    settle()
    // The entry flow reports true as its third value here, with the guide-less camera in the
    // denied list.
    assertEquals(listOf(Triple(listOf(audio), listOf(camera), true)), results)

    // Asked again, the camera without a guide is not asked a second time.
    val opened = JsHost.opened.size
    EPermission.checkAndRequestEntryPermission(host, callback, camera, audio)
    // idle and openStarted give the flow a chance to start a prompt; an unchanged opened count
    // shows none was started.
    JsHost.idle()
    JsHost.openStarted()
    assertEquals(opened, JsHost.opened.size)
    assertEquals(Triple(listOf(audio), listOf(camera), true), results[1])
  }

  @Test
  fun aSceneAsksAgainOnlyAtItsThresholdAndChecksSplitGrantedFromDenied() {
    val host = start()
    shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
    val answers = ArrayList<Pair<Int, Boolean>>()
    // Asks CAMERA for scene "avatar" with threshold 2; the callback gets the scene's count and
    // whether the permission is granted.
    val check = { EPermission.checkAndRequestPermission(host, CAMERA, "avatar", 2) { _, count, granted -> answers += count to granted } }
    check()
    answerPrompt(CAMERA, false)
    // The second call is below the threshold: it answers 1 to false without a prompt, which the
    // unchanged count of 2 opened activities confirms.
    check()
    JsHost.idle()
    JsHost.openStarted()
    assertEquals(2, JsHost.opened.size)
    // At count 2 the threshold is reached and the system prompt is shown again.
    check()
    answerPrompt(CAMERA, true)
    assertEquals(listOf(0 to false, 1 to false, 2 to true), answers)

    var split: Pair<List<String>, List<String>>? = null
    // checkPermission only reads the current state: CAMERA was granted by the last prompt and
    // RECORD_AUDIO never was.
    EPermission.checkPermission(host, { granted, denied -> split = granted.toList() to denied.toList() }, CAMERA, RECORD_AUDIO)
    JsHost.idle()
    assertEquals(listOf(CAMERA) to listOf(RECORD_AUDIO), split)
  }

  @Test
  fun theManifestDeclaresThePermissionsTheAppAsksFor() {
    // The permissions come from the manifest Robolectric loads; containsAll allows extra entries,
    // and the message prints the whole list on failure.
    val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
    assertTrue(declared.toString(), declared.containsAll(listOf(CAMERA, READ_PHONE_STATE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)))
  }
}
