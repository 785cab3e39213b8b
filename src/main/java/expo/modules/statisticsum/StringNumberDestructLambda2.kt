package expo.modules.statisticsum

internal class StringNumberDestructLambda2: Function1<Array<Any?>, Unit> {
  /**
   * A null or non-Number second argument throws ClassCastException before returning.
   */
  override fun invoke(args: Array<Any?>) {
    // Arguments are unpacked but not used
    val first = args[0] as String?
    val second = (args[1] as Number).toDouble()
  }
}
