/*
 * Opens the in-app web screen through ExpoUserCenter.pushWebView and inspects it. The call must
 * settle without rejection, and the title text is found by a recursive search of the title bar's
 * views. The URL the web view last loaded is parsed to check the path, the query parameter passed
 * in, and an added os=Android parameter.
 */
package expo.modules.usercenter.jsbridge

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.rentenia.wpcz.JsHost
import expo.modules.ExpoModulesPackage
import expo.modules.usercenter.ExpoUserCenterModule
import expo.modules.usercenter.R
import expo.modules.usercenter.widget.TitleBarWithClose
import expo.modules.usercenter.widget.WebLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * pushWebView from the start opens the web page screen: its title bar shows the given title and
 * the web view loads the address with the app's common parameters; back leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeWebActivityTest {

  @Test fun pushWebViewOpensThePage() {
    JsHost.start()
    // Robolectric's web view shadow does not fetch pages; it only records the URL, so the
    // unreachable address is enough.
    val call = JsHost.call("ExpoUserCenter", "pushWebView", "http://127.0.0.1:1/agreement.html?from=app", "用户协议")
    assertTrue(call.done && !call.rejected)
    val page = JsHost.top() as BridgeWebActivity
    val titleBar = page.findViewById<TitleBarWithClose>(R.id.title_bar)!!
    assertEquals(View.VISIBLE, titleBar.visibility)
    assertTrue(findText(titleBar, "用户协议"))
    val webView = page.findViewById<WebLayout>(R.id.web_layout)!!.webView
    // lastLoadedUrl is the URL given to loadUrl after the module added its parameters.
    val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
    assertEquals("/agreement.html", loaded.path)
    assertEquals("app", loaded.getQueryParameter("from"))
    assertEquals("Android", loaded.getQueryParameter("os"))
    page.onBackPressed()
    assertTrue(page.isFinishing)
  }

  /**
   * This is a depth-first search: it is true if this view, or any TextView below it, shows exactly
   * the text.
   */
  private fun findText(view: View, text: String): Boolean = when (view) {
    is TextView -> view.text.toString() == text
    is android.view.ViewGroup -> (0 until view.childCount).any { findText(view.getChildAt(it), text) }
    else -> false
  }
}
