/*
 * Only casts arguments one and zero to String and discards both, so it changes no state.
 */
package expo.modules.hostswitch

/** @suppress */
internal class SetDefaultEnvWithProjectNameFunction : (Array<Any?>) -> Unit {
    override fun invoke(it: Array<Any?>) {
        it[1] as String
        @Suppress("UNUSED_VARIABLE") val chk = it[0] as String
    }
}
