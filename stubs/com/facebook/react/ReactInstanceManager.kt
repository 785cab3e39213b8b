// Stand-in for React Native's instance: it reads the host's bundle file, creates the packages'
// native modules and, in place of the JavaScript engine, calls their @ReactMethod methods by name;
// what they resolve, reject or emit is handed to the listener the host's driver sets.
package com.facebook.react

import android.app.Application
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JsCall
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.common.LifecycleState

class ReactInstanceManager private constructor(val host: ReactNativeHost) : ReactHost {
  val context = ReactApplicationContext(host.application)
  val packages: List<ReactPackage> = host.getPackages()
  val nativeModules: Map<String, NativeModule>
  /**
   * Set directly by the delegate here; React Native's changes it only through its onHost calls,
   * which also notify lifecycle listeners.
   */
  override var lifecycleState: LifecycleState = LifecycleState.BEFORE_CREATE

  init {
    current = this
    // As React Native's builder does: the host's bundle file when it names one, else the packaged bundle.
    println("JS bundle: ${host.getJSBundleFile() ?: "assets://index.android.bundle (packaged)"}")
    nativeModules = LinkedHashMap<String, NativeModule>().also { map ->
      packages.flatMap { it.createNativeModules(context) }.forEach { map[it.getName()] = it }
    }
    nativeModules.values.forEach { it.initialize() }
  }

  fun getNativeModule(name: String): NativeModule? = nativeModules[name]

  /** Calls a module's @ReactMethod by name; a Promise or Callback parameter is made here. */
  fun call(module: String, method: String, args: List<Any?>): JsCall {
    val call = JsCall("$module.$method")
    val target = nativeModules[module] ?: return call.fail("NO_MODULE", "No native module $module")
    val m = target.javaClass.methods.firstOrNull { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
      ?: return call.fail("NO_METHOD", "No method $method in $module")
    val params = m.parameterTypes
    var next = 0
    val values = params.map { type ->
      when {
        type == com.facebook.react.bridge.Promise::class.java -> call
        type == Callback::class.java -> Callback { a -> call.resolve(a.toList()) }
        else -> JsCall.convert(args.getOrNull(next++), type)
      }
    }
    try {
      val result = m.invoke(target, *values.toTypedArray())
      // A method without a Promise or Callback resolves with its return value here; React Native's
      // asynchronous methods return nothing to JavaScript.
      if (params.none { it == com.facebook.react.bridge.Promise::class.java || it == Callback::class.java }) call.resolve(result)
    } catch (e: java.lang.reflect.InvocationTargetException) {
      call.fail("EXCEPTION", e.targetException.toString(), e.targetException)
    }
    return call
  }

  companion object {
    @JvmStatic var current: ReactInstanceManager? = null
      private set

    fun start(application: Application, host: ReactNativeHost): ReactInstanceManager =
      current?.takeIf { it.host.application === application } ?: ReactInstanceManager(host)
  }
}
