package expo.modules.usercenter

import expo.modules.kotlin.Promise
import kotlin.reflect.KType
import kotlin.reflect.typeOf

// Provides the KType of Promise
object PromiseTypeProvider2 : () -> KType {
  /**
   * Gives a KType equal to the one from PromiseTypeProvider.
   */
  override fun invoke() = typeOf<Promise>()
}
