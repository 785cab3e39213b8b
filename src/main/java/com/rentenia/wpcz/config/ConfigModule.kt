/*
 * Provides the React Native module "Config", which JavaScript calls to send the app to the
 * background, capture the screen or read settings. A screen capture runs in three steps:
 * captureScreen moves to the UI thread, captureWithPixelCopy copies the window into a bitmap, and
 * saveBitmapAndResolve writes a JPEG to the cache folder. The capture's promise is resolved or
 * rejected once on every path, including a missing activity and out-of-memory errors. getAllConfig
 * returns fixed app values together with the device's build info.
 */
package com.rentenia.wpcz.config

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap

import expo.modules.usercenter.utils.AppEnv

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class ConfigModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  private var mContext: ReactApplicationContext? = null

  override fun getName(): String {
    return NAME
  }

  init {
    // Runs once per module instance, when React Native creates it.
    AppEnv.setFallbackDeviceId("gf_default")
    mContext = reactContext
  }

  override fun initialize() {
    super.initialize()
  }

  @ReactMethod
  fun moveToBackground() {
    // With nonRoot false, the task moves only if the current activity is the task's root; no
    // current activity means no action.
    reactApplicationContext.currentActivity?.moveTaskToBack(false)
  }

  private fun captureWithPixelCopy(activity: Activity, promise: Promise) {
    val window = activity.window
    val view = window.decorView.rootView

    val locationOfViewInWindow = IntArray(2)
    view.getLocationInWindow(locationOfViewInWindow)
    val x = locationOfViewInWindow[0]
    val y = locationOfViewInWindow[1]
    // The decor root usually sits at (0,0), so a 1080x2400 view gives Rect(0,0,1080,2400) in
    // window coordinates.
    val rect = Rect(x, y, x + view.width, y + view.height)

    try {
      // A view with no size, or too little memory, is rejected below.
      val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
      // The callback runs on the main looper, so saving the bitmap also happens on the main
      // thread.
      PixelCopy.request(window, rect, bitmap, { copyResult ->
        if (copyResult == PixelCopy.SUCCESS) {
          saveBitmapAndResolve(bitmap, promise)
        } else {
          promise.reject("PIXELCOPY_FAILED", "PixelCopy failed with result: $copyResult")
        }
      }, Handler(Looper.getMainLooper()))

    } catch (e: Exception) {
      promise.reject("PIXELCOPY_EXCEPTION", "Failed to capture with PixelCopy", e)
    } catch (oom: OutOfMemoryError) {
      promise.reject("OUT_OF_MEMORY", "Failed to create bitmap due to an OutOfMemoryError.", oom)
    }
  }

  private fun saveBitmapAndResolve(bitmap: Bitmap, promise: Promise) {
    try {
      // A random UUID name keeps captures from overwriting each other; nothing here deletes the
      // files.
      val file = File(reactApplicationContext.cacheDir, UUID.randomUUID().toString() + ".jpg")
      FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out) // Compress to JPEG with quality of 70
        out.flush()
      }
      promise.resolve(Uri.fromFile(file).toString())
    } catch (e: Exception) {
      promise.reject("SAVE_BITMAP_FAILED", "Failed to save bitmap", e)
    } catch (oom: OutOfMemoryError) {
      promise.reject("OUT_OF_MEMORY", "Failed to save bitmap due to an OutOfMemoryError.", oom)
    }
  }

  @ReactMethod
  fun captureScreen(promise: Promise) {
    // The decor view and the window are read on the UI thread.
    UiThreadUtil.runOnUiThread {
      reactApplicationContext.currentActivity?.let { activity ->
        captureWithPixelCopy(activity, promise)
      } ?: promise.reject("ACTIVITY_NOT_FOUND", "Activity doesn't exist")
    }
  }

  @ReactMethod
  fun getAllConfig(promise: Promise) {
    val writableMap: WritableMap = Arguments.createMap()
    with(writableMap) {
      putString("applicationId", "com.rentenia.wpcz")
      putString("umengKey", "YOUR_UMENG_APP_KEY")
      putString("accountMid", "YOUR_ACCOUNT_MID")
      putString("accountUckey", "YOUR_ACCOUNT_UC_KEY")
      putString("accountUcAes", "YOUR_ACCOUNT_UC_AES_KEY")
      putString("accountUcAesIv", "YOUR_ACCOUNT_UC_AES_IV")
      putString("upgradeKey", "YOUR_UPGRADE_KEY")
      putInt("appVersionCode", 20000)
      putString("appVersionName", "2.0.0")
      putString("buildType", "null")
      putString("brand", Build.BRAND)
      putString("model", Build.MODEL)
      putString("osVersion", Build.VERSION.RELEASE)
      // On stock builds BASE_OS is usually empty, so "Android" is used.
      putString("osName", Build.VERSION.BASE_OS.takeIf { it.length > 0 } ?: "Android")
      putBoolean("apiEncrypt", true)
    }

    try {
      // If getDeviceId throws, the error is ignored and the map resolves without appChannel.
      writableMap.putString("appChannel", AppEnv.getDeviceId())
    } catch (ignore: Exception) {

    }
    promise.resolve(writableMap)
  }

  companion object {
    /**
     * JavaScript finds the module under this name through getName.
     */
    const val NAME = "Config"
  }
}
