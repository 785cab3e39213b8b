package com.rentenia.wpcz

import android.view.ViewGroup
import com.facebook.react.ReactApplication
import expo.modules.ExpoModulesPackage
import expo.modules.splashhtml.SplashScreen2Module
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import reader.ApkChannelReader

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellTest {
  @Test
  fun configAndWindowModulesAnswer() {
    val activity = JsHost.start()
    val config = JsHost.call("Config", "getAllConfig").result as Map<*, *>
    assertEquals("com.rentenia.wpcz", config["applicationId"])
    assertEquals("gf_default", config["appChannel"])
    val shot = JsHost.call("Config", "captureScreen").result as String
    assertTrue(File(android.net.Uri.parse(shot).path!!).length() > 0)
    // The started page has window focus, and MainActivity hands it to the window manager.
    assertTrue(activity.hasWindowFocus())
    val log = JsHost.call("ResponsiveWindow", "consumeDebugTimeline").result as List<*>
    assertTrue(log.any { it.toString().contains("WINDOW_FOCUS hasFocus=true") })
    // A screen not laid out yet has no size: the capture is refused instead of crashing.
    Robolectric.buildActivity(android.app.Activity::class.java).create()
    assertEquals("PIXELCOPY_EXCEPTION", JsHost.call("Config", "captureScreen").errorCode)
  }

  @Test
  fun encryptionRoundTripsAndRejectsABadKey() {
    JsHost.start()
    val key = "0123456789abcdef"
    val sealed = JsHost.call("Encryption", "encrypt", "你好 wpcz", key, key, "base64")
    assertEquals("你好 wpcz", JsHost.call("Encryption", "decrypt", sealed.result, key, key, "base64").result)
    val hex = JsHost.call("Encryption", "encrypt", "x", key, key, "hex").result as String
    assertTrue(hex.matches(Regex("[0-9a-f]{32}")))
    assertEquals("DECRYPT_ERROR", JsHost.call("Encryption", "decrypt", sealed.result, "fedcba9876543210", key, "base64").errorCode)
    assertEquals("ENCRYPT_ERROR", JsHost.call("Encryption", "encrypt", "x", "short", key, "base64").errorCode)
  }

  @Test
  fun splashContainersShowUntilHidden() {
    val activity = JsHost.start()
    val decor = activity.window.decorView as ViewGroup
    val before = decor.childCount
    JsHost.call("SplashScreen2", "preventAutoHide")
    JsHost.call("SplashScreen2", "hide", false)
    assertEquals(before, decor.childCount)
    JsHost.call("SplashScreen2", "hide", true)
    assertEquals(before - 2, decor.childCount)
  }

  @Test
  fun splashPageClosesTheAppOnDisagreementAndGoesOnOnAgreement() {
    JsHost.start()
    JsHost.call("SplashScreen2", "show")
    // Disagreeing closes the app: the splash page and MainActivity below it.
    (JsHost.top() as SplashScreen2Activity).JsBridge().disagreePrivacyPolicy()
    JsHost.idle()
    JsHost.openStarted()
    assertTrue(JsHost.opened.all { it.isDestroyed })
    JsHost.start()
    JsHost.call("SplashScreen2", "show")
    val splash = JsHost.top() as SplashScreen2Activity
    splash.JsBridge().agreePrivacyPolicy()
    JsHost.idle()
    JsHost.openStarted()
    assertTrue(splash.getSharedPreferences("app_prefs", 0).getBoolean("isAuth", false))
    assertTrue(JsHost.top() is MainActivity)
    // Once agreed, the splash page finishes in onCreate and hands over to MainActivity.
    JsHost.call("SplashScreen2", "show")
    assertTrue(JsHost.opened.last { it is SplashScreen2Activity }.isDestroyed)
    assertTrue(JsHost.top() is MainActivity)
  }

  @Test
  fun bundleFileIsTheDownloadedOneOnlyWhenSet() {
    val app = JsHost.app
    val host = (app as ReactApplication).reactNativeHost
    assertNull(host.getJSBundleFile())
    val bundle = File(app.filesDir, "_update/v2/index.bundlejs").apply { parentFile!!.mkdirs(); writeText("js") }
    app.getSharedPreferences("update", 0).edit().putString("currentVersion", "v2").commit()
    assertEquals(bundle.absolutePath, host.getJSBundleFile())
  }

  @Test
  fun channelIsReadFromTheApkSigningBlock() {
    val apk = File.createTempFile("app", ".apk")
    val json = """{"channel":"huawei","ab":"b"}""".toByteArray()
    val pair = ByteBuffer.allocate(12 + json.size).order(ByteOrder.LITTLE_ENDIAN)
      .putLong(4L + json.size).putInt(0x71777777).put(json).array()
    val size = 8L + pair.size + 16
    val block = ByteBuffer.allocate(8 + pair.size + 24).order(ByteOrder.LITTLE_ENDIAN)
      .putLong(size).put(pair).putLong(size).put("APK Sig Block 42".toByteArray()).array()
    val entries = ByteArray(4)
    val eocd = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN)
      .putInt(0x06054b50).putInt(0).putShort(0).putShort(0).putInt(0).putInt(entries.size + block.size).putShort(0).array()
    RandomAccessFile(apk, "rw").use { it.write(entries); it.write(block); it.write(eocd) }
    assertEquals("huawei", ApkChannelReader.readChannel(apk))
    assertEquals("b", ApkChannelReader.readChannelMap(apk)["ab"])
    apk.writeBytes(entries + eocd)
    assertNull(ApkChannelReader.readChannel(apk))
  }
}
