/*
 * Connects ResponsiveWindowManager to JavaScript. Once the module is initialized, it installs a
 * callback that forwards the manager's events through the device event emitter, and it removes
 * that callback when the catalyst instance is destroyed. JS can query the current size, generation
 * and pending flag, report that layout for a generation is ready, and drain the debug log, and
 * each answer returns through a promise.
 */
package com.rentenia.wpcz.responsive

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Bridge exposing responsive window state to JavaScript.
 */
class ResponsiveWindowModule(
  private val ctx: ReactApplicationContext
) : ReactContextBaseJavaModule(ctx) {

  override fun getName(): String = "ResponsiveWindow"

  override fun initialize() {
    super.initialize()
    // The callback captures this module, so events the manager raises from now on are emitted to
    // JS through sendEvent.
    ResponsiveWindowManager.eventCallback = { eventName, payload ->
      sendEvent(eventName, payload)
    }
  }

  override fun onCatalystInstanceDestroy() {
    // Cleared before super so the manager stops holding a lambda that refers to this module and
    // its context.
    ResponsiveWindowManager.eventCallback = null
    super.onCatalystInstanceDestroy()
  }

  @ReactMethod
  fun addListener(eventName: String) {
    // No-op on Android.
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    // No-op on Android.
  }

  @ReactMethod
  fun getCurrentState(promise: Promise) {
    ResponsiveWindowManager.queryWindowState { snapshot ->
      val payload = Arguments.createMap().apply {
        putInt("width", snapshot.size.width)
        putInt("height", snapshot.size.height)
        // The Long generation is sent as a double, the number type JS receives, which stays exact
        // up to 2^53.
        putDouble("generation", snapshot.generation.toDouble())
        putBoolean("pending", snapshot.pending)
      }
      promise.resolve(payload)
    }
  }

  @ReactMethod
  fun markLayoutReady(
    generation: Double,
    width: Double,
    height: Double,
    promise: Promise
  ) {
    // JS numbers arrive as doubles and are truncated, so a width of 411.7 becomes 411, and the
    // promise resolves with the discarded flag the manager passes back.
    ResponsiveWindowManager.markLayoutReady(
      generation.toLong(),
      width.toInt(),
      height.toInt()
    ) { discarded ->
      promise.resolve(discarded)
    }
  }

  @ReactMethod
  fun consumeDebugTimeline(promise: Promise) {
    val entries = Arguments.createArray()
    ResponsiveWindowManager.drainLog().forEach { message ->
      entries.pushString(message)
    }
    promise.resolve(entries)
  }

  private fun sendEvent(eventName: String, payload: WritableMap) {
    ctx
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, payload)
  }
}
