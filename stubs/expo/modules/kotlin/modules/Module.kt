// Stand-in for Expo's Module: a module describes itself in definition() and sends events to JavaScript.
package expo.modules.kotlin.modules

import android.os.Bundle
import com.facebook.react.bridge.JsCall
import expo.modules.kotlin.AppContext

abstract class Module {
  lateinit var appContext: AppContext
    internal set

  abstract fun definition(): ModuleDefinitionData

  fun sendEvent(name: String, body: Map<String, Any?>? = null) = JsCall.emit(name, body)

  fun sendEvent(name: String, body: Bundle?) = JsCall.emit(name, body)
}
