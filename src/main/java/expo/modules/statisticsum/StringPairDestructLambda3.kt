package expo.modules.statisticsum

internal class StringPairDestructLambda3: Function1<Array<Any?>, Unit> {
  /**
   * Needs at least two entries in args, else ArrayIndexOutOfBoundsException.
   */
  override fun invoke(args: Array<Any?>) {
    // Arguments are unpacked but not used
    val first = args[0] as String?
    val second = args[1] as String?
  }
}
