/*
 * Property delegate that passes a value being replaced to a cleanup callback before it stores the
 * new one.
 */
package cleanup

import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

open class CleanupDelegate<T>(
    currentValue: T? = null,
    private val cleanupFunction: (T) -> Unit
) : ReadWriteProperty<Any?, T?> {
  private var value: T? = currentValue

  override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
    // The identity check means setting the same instance again keeps it alive.
    if (this.value != null && this.value !== value) {
      cleanupFunction(this.value as T)
    }

    this.value = value
  }
}
