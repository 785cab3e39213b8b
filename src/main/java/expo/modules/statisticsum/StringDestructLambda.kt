package expo.modules.statisticsum

internal class StringDestructLambda: Function1<Array<Any?>, Unit> {
  /**
   * A null first argument passes; a non-String value throws ClassCastException.
   */
  override fun invoke(args: Array<Any?>) {
    // Argument is unpacked but not used
    val first = args[0] as String?
  }
}
