package expo.modules.statisticsum

internal class StringPairDestructLambda: Function1<Array<Any?>, Unit> {
  /**
   * Both casts accept null; an array shorter than two throws ArrayIndexOutOfBoundsException.
   */
  override fun invoke(args: Array<Any?>) {
    // Arguments are unpacked but not used
    val first = args[0] as String?
    val second = args[1] as String?
  }
}
