package expo.modules.statisticsum

internal class StringPairDestructLambda2: Function1<Array<Any?>, Unit> {
  /**
   * Casts accept null or String; other value types throw ClassCastException.
   */
  override fun invoke(args: Array<Any?>) {
    // Arguments are unpacked but not used
    val first = args[0] as String?
    val second = args[1] as String?
  }
}
