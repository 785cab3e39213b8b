// Stand-in for React Native's UiThreadUtil.
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
  private val main = Handler(Looper.getMainLooper())

  @JvmStatic fun isOnUiThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

  @JvmStatic fun runOnUiThread(runnable: Runnable) {
    // Runs inline on the UI thread; React Native's posts.
    if (isOnUiThread()) runnable.run() else main.post(runnable)
  }

  @JvmStatic fun runOnUiThread(runnable: Runnable, delayInMs: Long) {
    main.postDelayed(runnable, delayInMs)
  }
}
