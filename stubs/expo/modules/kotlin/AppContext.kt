// Stand-in for Expo's AppContext and module registry: it creates each module the provider names,
// runs its definition() and calls a function by name with JavaScript's arguments, synchronous
// functions on the caller's thread and async ones on the modules' queue.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.facebook.react.bridge.JsCall
import com.facebook.react.bridge.ReactContext
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AppContext(val reactContext: Context?) {
  val currentActivity: Activity? get() = (reactContext as? ReactContext)?.currentActivity
  val mainQueue: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
  private val modulesQueue = HandlerThread("expo.modules.AsyncFunctionQueue").apply { isDaemon = true; start() }.let { Handler(it.looper) }
  val modules = LinkedHashMap<String, Pair<Module, ModuleDefinitionData>>()

  fun register(module: Module) {
    module.appContext = this
    val definition = module.definition()
    modules[definition.name ?: module.javaClass.simpleName] = module to definition
  }

  fun registerAll(provider: ModulesProvider) = provider.getModulesList().forEach { register(it.getDeclaredConstructor().newInstance()) }

  /** Calls module.function(args): the call settles when the function returns or its promise does. */
  fun call(module: String, function: String, args: List<Any?>): JsCall {
    val call = JsCall("$module.$function")
    val (_, definition) = modules[module] ?: return call.fail("ERR_MODULE_NOT_FOUND", "Cannot find native module '$module'")
    val fn = definition.functions[function] ?: return call.fail("ERR_FUNCTION_NOT_FOUND", "No function '$function' in '$module'")
    val run = Runnable {
      try {
        val result = fn.invoke(args, call)
        if (!fn.takesPromise) call.resolve(result)
      } catch (e: Throwable) {
        call.reject("ERR_FUNCTION_CALL", e.toString(), e)
      }
    }
    // Synchronous functions run on the caller's thread here, whereas Expo runs them on the
    // JavaScript thread.
    if (fn.async) modulesQueue.post(run) else run.run()
    return call
  }

  fun constants(module: String): Map<String, Any?> = modules[module]?.second?.constants?.invoke() ?: emptyMap()
}
