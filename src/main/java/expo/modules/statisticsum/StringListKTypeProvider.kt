/*
 * Returns the reflected type List<String>, with its element type kept, each time it is invoked.
 */
package expo.modules.statisticsum

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object StringListKTypeProvider : Function0<KType> {
  override fun invoke() = typeOf<List<String>>()
}
