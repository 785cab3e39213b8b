package expo.modules.usercenter

import kotlin.reflect.KType
import kotlin.reflect.typeOf

// Provides the KType of String
object StringTypeProvider2 : () -> KType {
  /**
   * Gives a KType equal to the one from StringTypeProvider.
   */
  override fun invoke() = typeOf<String>()
}
