package expo.modules.statisticsum

/**
 * A null or non-string first argument makes the cast throw; otherwise it returns Unit.
 */
internal class NoOpStringInvoker : Function1<Array<Any?>, Any?> {
  // Only checks that the argument is a string; nothing else is done with it.
  override fun invoke(p1: Array<Any?>): Any? {
    val value: String = p1[0] as String
    return Unit
  }
}
