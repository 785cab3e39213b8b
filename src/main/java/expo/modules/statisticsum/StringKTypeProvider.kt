/*
 * Returns the reflected Kotlin type String each time this zero-argument function object is
 * invoked.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object StringKTypeProvider : Function0<KType> {
  override fun invoke() = typeOf<String>()
}
