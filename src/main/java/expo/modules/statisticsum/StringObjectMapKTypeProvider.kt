/*
 * Returns the reflected KType of a map from String keys to nullable values.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object StringObjectMapKTypeProvider: () -> KType {
  override fun invoke(): KType {
    return typeOf<Map<String, Any?>>()
  }
}
