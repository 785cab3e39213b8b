/*
 * Supplies one shared close callback, cast to any Closeable type for use by the cleanup delegates.
 */
package cleanup

import java.io.Closeable

private val CLOSE_ACTION: (Closeable) -> Unit = { closeUnchecked(it) }

@Suppress("UNCHECKED_CAST")
fun <T : Closeable?> closeAction(): (T) -> Unit = CLOSE_ACTION as (T) -> Unit

private fun closeUnchecked(it: Closeable) {
  it.close()
}
