/*
 * Returns the reflected Kotlin type String on every call of this zero-argument function object.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object StringKTypeProvider42 : Function0<KType> {
  override fun invoke() = typeOf<String>()
}
