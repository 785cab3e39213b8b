/*
 * Returns the reflected KType of the non-nullable Expo Promise type on every invocation.
 */
package expo.modules.statisticsum

import expo.modules.kotlin.Promise
import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object PromiseKTypeProvider: () -> KType {
  override fun invoke(): KType {
    return typeOf<Promise>()
  }
}
