/*
 * Casts the first three arguments to nullable String, String and Map; the Map cast checks no key
 * or value types.
 */
package expo.modules.statisticsum

internal class StringPairWithMapDestructLambda: Function1<Array<Any?>, Unit> {
  override fun invoke(args: Array<Any?>) {
    // Arguments are unpacked but not used
    val first = args[0] as String?
    val second = args[1] as String?
    @Suppress("UNCHECKED_CAST")
    val third = args[2] as Map<String, Any?>?
  }
}
