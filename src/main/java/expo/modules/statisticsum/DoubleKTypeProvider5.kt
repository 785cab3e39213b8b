/*
 * Returns the reflected Kotlin type Double whenever this zero-argument function object is invoked.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object DoubleKTypeProvider5 : Function0<KType> {
  override fun invoke() = typeOf<Double>()
}
