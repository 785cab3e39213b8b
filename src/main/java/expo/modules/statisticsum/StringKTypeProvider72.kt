/*
 * Returns the reflected Kotlin type String each time this zero-argument function object is called.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object StringKTypeProvider72 : Function0<KType> {
  override fun invoke() = typeOf<String>()
}
