/*
 * Sets the default env to argument zero, which must be a non-null String.
 */
package expo.modules.hostswitch

import com.galdetix.env.EnvSwitcher

/** @suppress */
internal class SetDefaultEnvFunction : (Array<Any?>) -> Unit {
    override fun invoke(it: Array<Any?>) {
        return EnvSwitcher.setDefaultEnv(it[0] as String)
    }
}
