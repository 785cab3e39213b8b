package expo.modules.usercenter

import kotlin.reflect.KType
import kotlin.reflect.typeOf

// Provides the KType of String
object StringTypeProvider : () -> KType {
  /**
   * Stateless: each invoke call returns an equal KType for String.
   */
  override fun invoke() = typeOf<String>()
}
