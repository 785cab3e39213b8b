/*
 * Returns the reflected KType of non-nullable Double on every invocation.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object DoubleKTypeProvider1: () -> KType {
  override fun invoke(): KType {
    return typeOf<Double>()
  }
}
