// Stand-in for React Native's ReactContext: the application context with the current activity and
// the JavaScript modules that native code emits to.
package com.facebook.react.bridge

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import com.facebook.react.modules.core.DeviceEventManagerModule

open class ReactContext(base: Context) : ContextWrapper(base) {
  private var resumed: Activity? = null

  init {
    (base.applicationContext as? Application)?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
      override fun onActivityCreated(a: Activity, b: Bundle?) { resumed = a }
      override fun onActivityStarted(a: Activity) {}
      override fun onActivityResumed(a: Activity) { resumed = a }
      override fun onActivityPaused(a: Activity) {}
      override fun onActivityStopped(a: Activity) {}
      override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
      override fun onActivityDestroyed(a: Activity) { if (resumed === a) resumed = null }
    })
  }

  open val currentActivity: Activity? get() = resumed

  fun hasCurrentActivity(): Boolean = resumed != null

  fun hasActiveReactInstance(): Boolean = true

  fun <T : NativeModule> getNativeModule(type: Class<T>): T? =
    com.facebook.react.ReactInstanceManager.current?.nativeModules?.values?.filterIsInstance(type)?.firstOrNull()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getJSModule(type: Class<T>): T = when (type) {
    DeviceEventManagerModule.RCTDeviceEventEmitter::class.java ->
      DeviceEventManagerModule.RCTDeviceEventEmitter { name, data ->
        // As the bridge, it takes only what it can convert: plain values and its maps and arrays.
        require(data == null || data is String || data is Number || data is Boolean || data is ReadableMap || data is ReadableArray) {
          "Cannot convert argument of type ${data!!.javaClass}"
        }
        JsCall.emit(name, data)
      } as T
    else -> throw IllegalArgumentException("No JavaScript module ${type.name}")
  }
}
