/*
 * Plays the part of the system and the JavaScript side in Robolectric tests. open builds each
 * activity with a controller, pauses the one below it and steps the new one through its lifecycle.
 * openStarted turns the intents the app started into opened activities, and closeFinished destroys
 * the finished ones and resumes the new top. opened and controllers are a shared stack kept in
 * open order. call and until spin the main looper between these steps, so tests can wait on
 * answers.
 */
package com.rentenia.wpcz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.JsCall
import expo.modules.ExpoModulesPackage
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowWebView

/**
 * Does the JavaScript side's part for the start command and the tests: starts the launcher
 * activity, calls native modules by name, and opens the activities the app starts.
 */
object JsHost {
  /**
   * Every activity opened since the last start, oldest first. Entries are never removed, so top()
   * has to skip finished and destroyed ones.
   */
  val opened = ArrayList<Activity>()
  private val controllers = HashMap<Activity, ActivityController<out Activity>>()
  /**
   * Sees every started intent, including ones without a component, which are never opened.
   */
  var onStarted: ((Intent) -> Unit)? = null

  val app: android.app.Application get() = RuntimeEnvironment.getApplication()

  /** The Application is made from the manifest by Robolectric; this starts the launcher activity. */
  fun start(): Activity {
    opened.clear()
    controllers.clear()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    return open(launch)
  }

  fun open(intent: Intent): Activity {
    // A null component throws here, so only explicit intents can be opened; openStarted passes
    // only those on.
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    // As the system does, the activity on top is paused while the new one comes up.
    top()?.let { controllers[it]?.pause() }
    val controller = Robolectric.buildActivity(type, intent).create()
    val activity = controller.get()
    opened += activity
    controllers[activity] = controller
    // One that finishes in onCreate goes straight to destroy; the one below comes back.
    if (activity.isFinishing) {
      controller.destroy()
      top()?.let { controllers[it]?.resume()?.windowFocusChanged(true) }
    } else {
      controller.start().postCreate(null).resume().visible().topActivityResumed(true).windowFocusChanged(true)
    }
    // Lifecycle callbacks may have finished activities during these steps, and those are closed
    // now.
    closeFinished()
    return activity
  }

  /** Destroys the activities that finished and resumes the one that is then on top, giving it focus. */
  fun closeFinished() {
    val finished = opened.filter { it.isFinishing && !it.isDestroyed }
    // When nothing has finished, the top's controller is not resumed a second time.
    if (finished.isEmpty()) return
    finished.forEach { controllers[it]?.pause()?.stop()?.destroy() }
    // Example: with A, B and C opened and C finished, C is paused, stopped and destroyed, then B
    // is resumed and given focus.
    top()?.let { if (!it.isDestroyed) controllers[it]?.resume()?.windowFocusChanged(true) }
  }

  fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /** Runs the main looper, opening what the app starts, until test holds or ten seconds pass. */
  fun until(test: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // test is checked before each round, so a test that already holds returns at once. The 10 ms
    // sleep lets answers from other threads arrive.
    while (!test() && System.currentTimeMillis() < end) { idle(); openStarted(); Thread.sleep(10) }
  }

  /** Calls module.function(args) and waits (running the main looper) until it settles. */
  fun call(module: String, function: String, args: List<Any?>, timeoutMs: Long = 20_000): JsCall {
    val expo = ExpoModulesPackage.appContext
    // Expo modules are looked up first, so they win on a shared name. Any other name goes to the
    // current React instance, which must exist.
    val call = if (expo.modules.containsKey(module)) expo.call(module, function, args)
      else ReactInstanceManager.current!!.call(module, function, args)
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
      // What the call started comes up before answers still on their way land, as on a phone.
      openStarted()
      idle()
      // A timeout does not throw: the call comes back unfinished, which lets tests start a call
      // that waits on a page.
      if (call.done || System.currentTimeMillis() > end) break
      Thread.sleep(10)
    }
    // One last round picks up what the settling posted and what it started.
    idle()
    openStarted()
    return call
  }

  fun call(module: String, function: String, vararg args: Any?) = call(module, function, args.toList())

  /** Opens each activity the app has started since the last look, as the system would. */
  fun openStarted() {
    closeFinished()
    // Opening an activity can start more activities, so this keeps draining until a pass finds
    // none.
    while (true) {
      // Robolectric hands back the newest first; the system stacks them in the order started.
      val intents = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
      if (intents.isEmpty()) return
      intents.forEach { onStarted?.invoke(it); if (it.component != null) open(it) }
    }
  }

  fun top(): Activity? = opened.lastOrNull { !it.isFinishing && !it.isDestroyed }

  fun savePng(activity: Activity, file: File) {
    val view = activity.window.decorView.rootView
    // createBitmap rejects a zero width or height, so a view that is not laid out still gives a
    // 1×1 image.
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
  }
}

/**
 * The host's WebView (robolectric.properties names it): as a real one does, it tells its client
 * that each page it loads has started and finished.
 */
@Implements(WebView::class)
class HostWebView : ShadowWebView() {
  init { performSuccessfulPageLoadClientCallbacks() }
}

/**
 * The host's activities (robolectric.properties names it): as the system does, finishAffinity
 * finishes the activity and those below it in the task.
 */
@Implements(Activity::class)
class HostActivity : ShadowActivity() {
  @RealObject private lateinit var activity: Activity

  @Implementation
  override fun finishAffinity() {
    super.finishAffinity()
    // The comparison is by identity and stops at this activity. With A, B and C opened and
    // finishAffinity called on B, A is finished too and C is left.
    JsHost.opened.takeWhile { it !== activity }.forEach { it.finish() }
  }
}
