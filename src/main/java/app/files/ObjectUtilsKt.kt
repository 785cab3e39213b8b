/*
 * Nullable fallback helper and an unchecked cast to a reified type.
 */
package app.files

fun <T> T?.getOrElse(block: () -> T): T = this ?: block()

inline fun <reified T> Any.reifiedCast(): T = this as T
