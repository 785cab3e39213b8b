/*
 * Registers the project in argument zero under the env in argument one.
 */
package expo.modules.hostswitch

import com.galdetix.env.EnvSwitcher

/** @suppress */
internal class RegisterFunction : (Array<Any?>) -> Unit {
    override fun invoke(it: Array<Any?>) {
        return EnvSwitcher.register(it[0] as String, it[1] as String)
    }
}
