/*
 * Returns the reflected KType of non-nullable String on every invocation.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object StringKTypeProvider22: () -> KType {
  override fun invoke(): KType {
    return typeOf<String>()
  }
}
