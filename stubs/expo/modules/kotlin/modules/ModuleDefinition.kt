// Stand-in for Expo's module definition DSL: Name, Constants, Events, Function and AsyncFunction.
// Each function keeps its parameters' types, and the registry turns JavaScript's values into them.
package expo.modules.kotlin.modules

import com.facebook.react.bridge.JsCall
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import expo.modules.kotlin.Promise
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

class FunctionDefinition(
  val async: Boolean,
  val types: List<KType>,
  private val body: (Array<Any?>) -> Any?,
) {
  val takesPromise: Boolean get() = types.lastOrNull()?.classifier == Promise::class

  fun invoke(args: List<Any?>, promise: Promise): Any? {
    var next = 0
    // In this stub a missing trailing argument becomes null and an extra one is dropped, whereas
    // Expo rejects a call with the wrong number of arguments.
    val values = types.map { type -> if (type.classifier == Promise::class) promise else convert(args.getOrNull(next++), type) }
    return body(values.toTypedArray())
  }

  companion object {
    fun convert(value: Any?, type: KType): Any? {
      // In this stub null reaches every parameter, even one of a non-null type, whereas Expo's
      // converter rejects null for a parameter that is not optional.
      if (value == null) return null
      val cls = (type.classifier as? KClass<*>)?.javaObjectType ?: return value
      return when {
        cls == java.lang.Integer::class.java -> (value as Number).toInt()
        cls == java.lang.Long::class.java -> (value as Number).toLong()
        cls == java.lang.Float::class.java -> (value as Number).toFloat()
        cls == java.lang.Double::class.java -> (value as Number).toDouble()
        cls == ReadableMap::class.java || cls == ReadableArray::class.java -> JsCall.convert(value, cls)
        List::class.java.isAssignableFrom(cls) && value is List<*> ->
          value.map { convert(it, type.arguments.firstOrNull()?.type ?: return@map it) }
        else -> JsCall.convert(value, cls)
      }
    }
  }
}

class ModuleDefinitionData(
  val name: String?,
  val functions: Map<String, FunctionDefinition>,
  val events: List<String>,
  val constants: () -> Map<String, Any?>,
)

@Suppress("FunctionName")
class ModuleDefinitionBuilder {
  private var name: String? = null
  private val events = ArrayList<String>()
  private var constants: () -> Map<String, Any?> = { emptyMap() }
  @PublishedApi internal val functions = LinkedHashMap<String, FunctionDefinition>()

  fun Name(name: String) { this.name = name }
  fun Events(vararg names: String) { events += names }
  fun Constants(vararg pairs: Pair<String, Any?>) { constants = { mapOf(*pairs) } }
  fun Constants(body: () -> Map<String, Any?>) { constants = body }

  @PublishedApi internal fun add(name: String, async: Boolean, types: List<KType>, body: (Array<Any?>) -> Any?) {
    functions[name] = FunctionDefinition(async, types, body)
  }

  // The functions without parameters are members and those with parameters member extensions, so
  // that a lambda without declared parameters picks the former.
  inline fun <reified R> Function(name: String, crossinline body: () -> R) = add(name, false, listOf()) { body() }
  inline fun <reified R, reified P0> ModuleDefinitionBuilder.Function(name: String, crossinline body: (P0) -> R) =
    add(name, false, listOf(typeOf<P0>())) { body(it[0] as P0) }
  inline fun <reified R, reified P0, reified P1> ModuleDefinitionBuilder.Function(name: String, crossinline body: (P0, P1) -> R) =
    add(name, false, listOf(typeOf<P0>(), typeOf<P1>())) { body(it[0] as P0, it[1] as P1) }
  inline fun <reified R, reified P0, reified P1, reified P2> ModuleDefinitionBuilder.Function(name: String, crossinline body: (P0, P1, P2) -> R) =
    add(name, false, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { body(it[0] as P0, it[1] as P1, it[2] as P2) }
  /**
   * These overloads stop at four parameters, whereas Expo's builder goes up to eight.
   */
  inline fun <reified R, reified P0, reified P1, reified P2, reified P3> ModuleDefinitionBuilder.Function(name: String, crossinline body: (P0, P1, P2, P3) -> R) =
    add(name, false, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>())) { body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3) }

  inline fun <reified R> AsyncFunction(name: String, crossinline body: () -> R) = add(name, true, listOf()) { body() }
  inline fun <reified R, reified P0> ModuleDefinitionBuilder.AsyncFunction(name: String, crossinline body: (P0) -> R) =
    add(name, true, listOf(typeOf<P0>())) { body(it[0] as P0) }
  inline fun <reified R, reified P0, reified P1> ModuleDefinitionBuilder.AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
    add(name, true, listOf(typeOf<P0>(), typeOf<P1>())) { body(it[0] as P0, it[1] as P1) }
  inline fun <reified R, reified P0, reified P1, reified P2> ModuleDefinitionBuilder.AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R) =
    add(name, true, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { body(it[0] as P0, it[1] as P1, it[2] as P2) }
  inline fun <reified R, reified P0, reified P1, reified P2, reified P3> ModuleDefinitionBuilder.AsyncFunction(name: String, crossinline body: (P0, P1, P2, P3) -> R) =
    add(name, true, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>())) { body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3) }

  /** An async function given as compiled pieces: its parameters' type providers and a body over the arguments. */
  fun AsyncFunction(name: String, types: Array<() -> KType>, body: (Array<Any?>) -> Any?) =
    add(name, true, types.map { it() }, body)

  fun build() = ModuleDefinitionData(name, functions, events, constants)
}

@Suppress("FunctionName")
inline fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder().apply(block).build()
