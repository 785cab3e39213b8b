/*
 * Returns the reflected Kotlin type Double on every call of this zero-argument function object.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object DoubleKTypeProvider3 : Function0<KType> {
  override fun invoke() = typeOf<Double>()
}
