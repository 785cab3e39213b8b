package expo.modules.statisticsum

internal class StringStringNumberDestructLambda: Function1<Array<Any?>, Unit> {
  /**
   * Third value must be a non-null Number; 7 becomes 7.0.
   */
  override fun invoke(args: Array<Any?>) {
    // Arguments are unpacked but not used
    val first = args[0] as String?
    val second = args[1] as String?
    val third = (args[2] as Number).toDouble()
  }
}
