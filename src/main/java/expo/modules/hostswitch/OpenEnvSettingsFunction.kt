/*
 * Opens the env settings through EnvSwitcher and ignores every argument it receives.
 */
package expo.modules.hostswitch

import com.galdetix.env.EnvSwitcher

/** @suppress */
internal class OpenEnvSettingsFunction : (Array<Any?>) -> Unit {
    override fun invoke(it: Array<Any?>) {
        return EnvSwitcher.openEnvSettings()
    }
}
