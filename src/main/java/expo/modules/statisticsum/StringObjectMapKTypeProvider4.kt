/*
 * Returns the reflected type Map<String, Any?>, keeping its nullable value type, on every call.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object StringObjectMapKTypeProvider4 : Function0<KType> {
  override fun invoke() = typeOf<Map<String, Any?>>()
}
