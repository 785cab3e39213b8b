package expo.modules.usercenter

import expo.modules.kotlin.Promise
import kotlin.reflect.KType
import kotlin.reflect.typeOf

// Provides the KType of Promise
object PromiseTypeProvider : () -> KType {
  /**
   * Being an object, every reference shares this one stateless provider.
   */
  override fun invoke() = typeOf<Promise>()
}
