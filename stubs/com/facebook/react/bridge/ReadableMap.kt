// Stand-in for React Native's ReadableMap, WritableMap and their arrays, kept as plain Java maps and lists.
package com.facebook.react.bridge

interface ReadableMap {
  fun hasKey(name: String): Boolean
  fun isNull(name: String): Boolean
  fun getString(name: String): String?
  fun getInt(name: String): Int
  fun getDouble(name: String): Double
  fun getBoolean(name: String): Boolean
  fun getMap(name: String): ReadableMap?
  fun getArray(name: String): ReadableArray?
  fun toHashMap(): HashMap<String, Any?>
}

interface WritableMap : ReadableMap {
  fun putString(key: String, value: String?)
  fun putInt(key: String, value: Int)
  fun putDouble(key: String, value: Double)
  fun putBoolean(key: String, value: Boolean)
  fun putNull(key: String)
  fun putMap(key: String, value: ReadableMap?)
  fun putArray(key: String, value: ReadableArray?)
}

interface ReadableArray {
  fun size(): Int
  fun getString(index: Int): String?
  fun getInt(index: Int): Int
  fun getDouble(index: Int): Double
  fun getBoolean(index: Int): Boolean
  fun getMap(index: Int): ReadableMap?
  fun toArrayList(): ArrayList<Any?>
}

interface WritableArray : ReadableArray {
  fun pushString(value: String?)
  fun pushInt(value: Int)
  fun pushDouble(value: Double)
  fun pushBoolean(value: Boolean)
  fun pushNull()
  fun pushMap(value: ReadableMap?)
  fun pushArray(value: ReadableArray?)
}

class JavaOnlyMap(private val values: MutableMap<String, Any?> = LinkedHashMap()) : WritableMap {
  override fun hasKey(name: String) = values.containsKey(name)
  override fun isNull(name: String) = values[name] == null
  /**
   * Any value is turned to text here; React Native's JavaOnlyMap casts, so a number throws.
   */
  override fun getString(name: String) = values[name]?.toString()
  override fun getInt(name: String) = (values[name] as Number).toInt()
  override fun getDouble(name: String) = (values[name] as Number).toDouble()
  override fun getBoolean(name: String) = values[name] as Boolean
  /**
   * A plain map is wrapped here; React Native's JavaOnlyMap only casts the stored value.
   */
  override fun getMap(name: String) = JsCall.convert(values[name], ReadableMap::class.java) as ReadableMap?
  override fun getArray(name: String) = JsCall.convert(values[name], ReadableArray::class.java) as ReadableArray?
  override fun toHashMap() = HashMap(values.mapValues { JsCall.plain(it.value) })
  override fun putString(key: String, value: String?) { values[key] = value }
  override fun putInt(key: String, value: Int) { values[key] = value }
  override fun putDouble(key: String, value: Double) { values[key] = value }
  override fun putBoolean(key: String, value: Boolean) { values[key] = value }
  override fun putNull(key: String) { values[key] = null }
  override fun putMap(key: String, value: ReadableMap?) { values[key] = value }
  override fun putArray(key: String, value: ReadableArray?) { values[key] = value }
  override fun toString() = toHashMap().toString()
}

class JavaOnlyArray(private val values: MutableList<Any?> = ArrayList()) : WritableArray {
  override fun size() = values.size
  /**
   * Any value is turned to text here; React Native's JavaOnlyArray casts instead.
   */
  override fun getString(index: Int) = values[index]?.toString()
  override fun getInt(index: Int) = (values[index] as Number).toInt()
  override fun getDouble(index: Int) = (values[index] as Number).toDouble()
  override fun getBoolean(index: Int) = values[index] as Boolean
  override fun getMap(index: Int) = JsCall.convert(values[index], ReadableMap::class.java) as ReadableMap?
  override fun toArrayList() = ArrayList(values.map { JsCall.plain(it) })
  override fun pushString(value: String?) { values += value }
  override fun pushInt(value: Int) { values += value }
  override fun pushDouble(value: Double) { values += value }
  override fun pushBoolean(value: Boolean) { values += value }
  override fun pushNull() { values += null }
  override fun pushMap(value: ReadableMap?) { values += value }
  override fun pushArray(value: ReadableArray?) { values += value }
  override fun toString() = toArrayList().toString()
}

object Arguments {
  /**
   * Gives a JavaOnlyMap; React Native's Arguments gives a native-backed WritableNativeMap.
   */
  @JvmStatic fun createMap(): WritableMap = JavaOnlyMap()
  @JvmStatic fun createArray(): WritableArray = JavaOnlyArray()
}
