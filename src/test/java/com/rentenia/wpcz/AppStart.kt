/*
 * Runs the whole app under Robolectric as a scripted session. It sets up local servers on fixed
 * ports for object storage, statistics reports, the user centre and upgrades, then starts the app
 * through JsHost. Each line of the calls file goes either to a device-state action or to
 * JsHost.call, and its result is printed. Events and started activities are printed through hooks
 * set before anything runs. After each device action, settle steps the main looper so started
 * activities open before the next line.
 */
package com.rentenia.wpcz

import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.facebook.react.bridge.JsCall
import java.io.File
import kotlin.concurrent.thread
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: mvn test -Dtest=AppStart -Dcalls=FILE [-Dpng=FILE]. Starts the app as a phone
 * would, then runs each line of FILE, "Module function [JSON arguments]", through the registry and
 * prints what comes back, each activity started and each event sent; at the end it saves a PNG of
 * the top screen. Lines "JPush ..." and "Install PACKAGE" set device state: a delivered push, an
 * installed app; "Page OBJECT.METHOD" is the user's tap in the top screen's web page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
  @Test
  fun run() {
    // Hooked before start, so events and activities from startup are printed too.
    JsCall.onEvent = { name, body -> println("event: $name ${JsCall.toJson(body)}") }
    JsHost.onStarted = { println("started: ${it.component?.className ?: it.action} data=${it.dataString} extras=${it.extras}") }
    // Object store stand-in for ExpoOssUpload's initOSS/initialize endpoint.
    println("object store: ${ossserver.OssServer.start(18711).endpoint}")
    // Statistics report server stand-in; the SDK's server setting points at it.
    val reports = com.pelvivia.server.ReportServer(18712).apply { onReport = { println("statistics report: $it") } }
    com.pelvivia.WlbConfigure.setServerUrl(reports.url)
    println("statistics server: ${reports.url}")
    // User-centre server stand-in; configureUserCenter's host points at it. "$sms:PHONE" in a
    // line's arguments is the code it last sent to PHONE, as the user reads it from the SMS.
    val userCenter = usercenter.server.UserCenterServer(18713).apply { onAnswer = java.util.function.Consumer { println("user centre: $it") } }
    println("user centre server: ${userCenter.url()}")
    // Upgrade server stand-in for ExpoUpgrade: OkGo's client sends the SDK's upgrade host to it.
    val upgrade = upgradeserver.UpgradeServer.start(18720)
    com.lzy.okgo.OkGo.getInstance().setOkHttpClient(upgrade.client())
    println("upgrade server: http://127.0.0.1:${upgrade.port}")
    println("app: ${JsHost.app.javaClass.name} created")
    println("started: ${JsHost.start().javaClass.name}")
    // A value that is blank or starts with "${" counts as unset, and the run then only starts the
    // app and saves the screen.
    val calls = System.getProperty("calls")?.takeIf { it.isNotBlank() && !it.startsWith("\${") }
    // Lines are trimmed, and blank lines and those starting with # are skipped.
    calls?.let { File(it).readLines() }.orEmpty().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
      val parts = line.split(Regex("\\s+"), limit = 3)
      if (parts[0] == "JPush") {
        // The push service stand-in delivers a message (JPush notification|message|command JSON) or taps the newest notification (JPush open).
        println("push: $line -> ${cn.jpush.android.service.PushService.deliver(JsHost.app, parts[1], parts.getOrNull(2))}")
        // 50 steps of about 10 ms each, roughly half a second.
        settle(50)
        return@forEach
      }
      if (parts[0] == "Install") {
        // An app installed on the device (Install PACKAGE), such as a share or sign-in client the code looks for.
        shadowOf(JsHost.app.packageManager).installPackage(PackageInfo().apply { packageName = parts[1] })
        println("installed: ${parts[1]}")
        return@forEach
      }
      if (parts[0] == "Page") {
        // The user taps a button of the top screen's web page, whose script calls the method of
        // the page's JavaScript interface (Page Android.disagreePrivacyPolicy [JSON arguments]);
        // as in a WebView, the call comes on another thread.
        val (name, method) = parts[1].split(".", limit = 2)
        // Takes the first WebView found in the top activity's view tree and the interface
        // registered under that name; !! throws if no activity is on top or no WebView is found.
        val bridge = shadowOf(webView(JsHost.top()!!.window.decorView)!!).getJavascriptInterface(name)
        val args = parts.getOrNull(2)?.let { JsCall.parseArgs(it) }.orEmpty()
        // The first public method with that name is invoked, and join waits for the other thread
        // so the call is over before settle runs.
        thread { println("page: $line -> ${bridge.javaClass.methods.first { it.name == method }.invoke(bridge, *args.toTypedArray())}") }.join()
        settle(50)
        return@forEach
      }
      // Each "$sms:PHONE" becomes the server's last code for that number, or an empty string if
      // none was sent: "$sms:123" becomes the code sent to 123.
      val args = if (parts.size > 2) JsCall.parseArgs(parts[2].replace(Regex("\\\$sms:(\\d+)")) { userCenter.lastCode(it.groupValues[1]) ?: "" }) else emptyList()
      if (parts[1] == "configureUserCenter") {
        // The server keeps the request key and IV the app is registered with: those the app is
        // configured with when it encrypts (apiEncrypt, with a key and IV).
        val config = (args.firstOrNull() as? Map<*, *>).orEmpty()
        val iv = config["aesIv"] as? String
        // A key is handed over only when apiEncrypt is true and both key and IV are non-empty;
        // otherwise the key is null.
        userCenter.aes((config["aesKey"] as? String).takeIf { config["apiEncrypt"] == true && !it.isNullOrEmpty() && !iv.isNullOrEmpty() }, iv)
      }
      println("call: $line")
      println(JsHost.call(parts[0], parts[1], args))
    }
    // Answers still on their way (servers, timers) land before the screen is taken.
    settle(200)
    // The same unset rule as for calls applies, with target/screen.png as the fallback path.
    val png = File(System.getProperty("png")?.takeIf { it.isNotBlank() && !it.startsWith("\${") } ?: "target/screen.png")
    // With no activity on top, a message is printed instead of a screenshot.
    JsHost.top()?.let { JsHost.savePng(it, png); println("screen: ${it.javaClass.name} saved to $png") } ?: println("screen: no activity open")
  }

  /** Runs the main looper, opening what the app starts, for the given number of 10 ms steps. */
  private fun settle(steps: Int) = repeat(steps) { JsHost.idle(); JsHost.openStarted(); Thread.sleep(10) }

  /**
   * Searches depth first in child order: the view itself if it is a WebView, otherwise the first
   * match among its children, or null.
   */
  private fun webView(view: View): WebView? = view as? WebView
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}
