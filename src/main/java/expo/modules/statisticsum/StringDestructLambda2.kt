package expo.modules.statisticsum

internal class StringDestructLambda2: Function1<Array<Any?>, Unit> {
  /**
   * Needs a non-empty args array; null or String values pass the cast.
   */
  override fun invoke(args: Array<Any?>) {
    // Argument is unpacked but not used
    val first = args[0] as String?
  }
}
