// Part of the React Native and Expo stand-in: one call from the JavaScript side, settled by the
// promise (or callback) the native code is handed, and the events native code emits.
package com.facebook.react.bridge

import expo.modules.kotlin.records.toMap
import org.json.JSONArray
import org.json.JSONObject

class JsCall(val name: String) : Promise, expo.modules.kotlin.Promise {
  @Volatile var done = false
    private set
  @Volatile var result: Any? = null
    private set
  @Volatile var errorCode: String? = null
    private set
  @Volatile var errorMessage: String? = null
    private set

  val rejected: Boolean get() = errorCode != null

  @Synchronized override fun resolve(value: Any?) {
    if (done) return
    result = plain(value)
    done = true
  }

  @Synchronized override fun reject(code: String, message: String?, throwable: Throwable?) {
    if (done) return
    errorCode = code
    errorMessage = message ?: throwable?.toString()
    done = true
  }

  fun fail(code: String, message: String?, throwable: Throwable? = null): JsCall = apply { reject(code, message, throwable) }

  override fun toString(): String =
    if (!done) "$name pending" else if (rejected) "$name rejected $errorCode: $errorMessage" else "$name resolved ${toJson(result)}"

  companion object {
    /** Every event sent to JavaScript, in order: (name, body). */
    @JvmField val events: MutableList<Pair<String, Any?>> = java.util.Collections.synchronizedList(ArrayList())
    @JvmField @Volatile var onEvent: ((String, Any?) -> Unit)? = null

    @JvmStatic fun emit(name: String, data: Any?) {
      val body = plain(data)
      events += name to body
      onEvent?.invoke(name, body)
    }

    /** Turns a JSON argument line into JavaScript values: maps, lists, strings, numbers, booleans. */
    @JvmStatic fun parseArgs(json: String): List<Any?> = plain(JSONArray(json)) as List<Any?>

    /** Plain Java values for what native code hands back. */
    @JvmStatic fun plain(value: Any?): Any? = when (value) {
      null, JSONObject.NULL, Unit -> null
      is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
      is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
      is ReadableMap -> value.toHashMap()
      is ReadableArray -> value.toArrayList()
      is android.os.Bundle -> value.keySet().associateWith { @Suppress("DEPRECATION") plain(value.get(it)) }
      is expo.modules.kotlin.records.Record -> plain(value.toMap())
      is Map<*, *> -> value.entries.associate { it.key.toString() to plain(it.value) }
      is Iterable<*> -> value.map { plain(it) }
      is Array<*> -> value.map { plain(it) }
      is IntArray -> value.toList()
      is DoubleArray -> value.toList()
      else -> value
    }

    @JvmStatic fun toJson(value: Any?): String = when (value) {
      null -> "null"
      is Map<*, *> -> JSONObject(value.mapKeys { it.key.toString() }.mapValues { JSONObject.wrap(it.value) ?: JSONObject.NULL }).toString()
      is List<*> -> JSONArray(value.map { JSONObject.wrap(it) ?: JSONObject.NULL }).toString()
      is String -> JSONObject.quote(value)
      else -> value.toString()
    }

    /** A JavaScript value as the native parameter type asks for it. */
    @JvmStatic fun convert(value: Any?, type: Class<*>): Any? = when {
      value == null -> if (type == Int::class.javaPrimitiveType) 0 else if (type == Double::class.javaPrimitiveType) 0.0
        else if (type == Boolean::class.javaPrimitiveType) false else null
      type.isInstance(value) -> value
      type == ReadableMap::class.java || type == WritableMap::class.java ->
        JavaOnlyMap(LinkedHashMap((value as Map<*, *>).entries.associate { it.key.toString() to it.value }))
      type == ReadableArray::class.java || type == WritableArray::class.java -> JavaOnlyArray(ArrayList(value as List<*>))
      type == String::class.java -> value.toString()
      type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> (value as Number).toInt()
      type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> (value as Number).toLong()
      type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> (value as Number).toDouble()
      type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> (value as Number).toFloat()
      type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> value as Boolean
      else -> value
    }
  }
}
