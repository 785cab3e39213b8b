/*
 * Starts the app as the launcher would and checks that it comes up whole: the application class, a
 * resumed MainActivity, and native modules that answer calls by name through JsHost.
 */
package com.rentenia.wpcz

import androidx.lifecycle.Lifecycle
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  fun appStartsAndAModuleAnswersByName() {
    assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
    val activity = JsHost.start() as FragmentActivity
    assertTrue(activity is MainActivity)
    assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    // ResponsiveWindow reports the window size as a map, and its width must equal the width of the
    // laid-out decor view.
    val state = JsHost.call("ResponsiveWindow", "getCurrentState")
    val size = state.result as Map<*, *>
    assertEquals(activity.window.decorView.width, size["width"])
    // Every module the provider lists is in the Expo registry, and a function answers by name.
    assertEquals(32, expo.modules.ExpoModulesPackage.appContext.modules.size)
    assertEquals("online", JsHost.call("ExpoHostSwitch", "getEnv", "wpcz").result)
  }
}
