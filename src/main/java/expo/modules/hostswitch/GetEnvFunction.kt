/*
 * Returns the env for the project name in argument zero, or an empty string when there is none.
 */
package expo.modules.hostswitch

import com.galdetix.env.EnvSwitcher

/** @suppress */
internal class GetEnvFunction : (Array<Any?>) -> Any {
    override fun invoke(it: Array<Any?>): Any {
        val chk = EnvSwitcher.getProjectEnv(it[0] as String)
        return chk ?: ""
    }
}
