/*
 * Returns the reflected Kotlin type String whenever this zero-argument function object is invoked.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object StringKTypeProvider52 : Function0<KType> {
  override fun invoke() = typeOf<String>()
}
