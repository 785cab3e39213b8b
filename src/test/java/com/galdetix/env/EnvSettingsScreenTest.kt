/*
 * Opens the host switch screen through the ExpoHostSwitch module and picks an environment by
 * clicking a radio button. The choice is then checked three ways: the ticks on screen, the
 * module's getEnv answer and a freshly built CoreDataStore. Radio groups are taken only from
 * direct children of the project list, and buttons only from direct children of each group.
 */
package com.galdetix.env

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity

import com.galdetix.env.framework.FragmentContainerActivity
import com.galdetix.env.network.BaseHostTransformer
import com.galdetix.env.network.MultiBaseUrlInterceptor
import com.rentenia.wpcz.JsHost
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnvSettingsScreenTest {
  @Test
  fun aSettingsScreenChoiceIsKept() {
    JsHost.start()
    JsHost.call("ExpoHostSwitch", "pushHostSwitch")
    // pushHostSwitch opens the screen, and top() is the newest activity, expected to be the
    // fragment container that hosts it.
    val page = JsHost.top() as FragmentActivity
    assertTrue(page is FragmentContainerActivity)
    val root = page.findViewById<android.view.ViewGroup>(com.galdetix.env.R.id.env_project_list)!!
    val groups = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<RadioGroup>()
    val buttons = { group: RadioGroup -> (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<RadioButton>() }
    // The first group is taken to be project wpcz's, since getEnv("wpcz") is read afterwards;
    // first throws if no button text ends with st2.
    buttons(groups.first()).first { it.text.endsWith("st2") }.performClick()
    // One tick per group: the chosen button's, the one before it in its group is unticked.
    assertEquals(groups.map { 1 }, groups.map { group -> buttons(group).count { it.isChecked } })
    assertTrue(buttons(groups.first()).single { it.isChecked }.text.endsWith("st2"))
    assertEquals("st2", JsHost.call("ExpoHostSwitch", "getEnv", "wpcz").result)
    // The choice is written through the cache service and read back by a new store, as after a restart.
    val constructor = CoreDataStore::class.java.getDeclaredConstructor().apply { isAccessible = true }
    assertEquals("st2", constructor.newInstance().getEnv("wpcz"))
  }
}
