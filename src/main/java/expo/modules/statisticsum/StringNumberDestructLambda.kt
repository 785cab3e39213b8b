package expo.modules.statisticsum

internal class StringNumberDestructLambda: Function1<Array<Any?>, Unit> {
  /**
   * Throws ClassCastException if args[1] is null or not a Number; Int 3 becomes 3.0.
   */
  override fun invoke(args: Array<Any?>) {
    // Arguments are unpacked but not used
    val first = args[0] as String?
    val second = (args[1] as Number).toDouble()
  }
}
