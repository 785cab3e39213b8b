/*
 * Resolves the promise with the env for the project name in argument zero.
 */
package expo.modules.hostswitch

import com.galdetix.env.EnvSwitcher
import expo.modules.kotlin.Promise

/** @suppress */
internal class GetEnvPromiseFunction : (Array<Any?>, Promise) -> Unit {
    fun resolveEnvWithPromise(args: Array<Any?>, promise: Promise) {
        // A missing env resolves as null here, not as an empty string.
        promise.resolve(EnvSwitcher.getProjectEnv(args[0] as String))
    }

    override fun invoke(args: Array<Any?>, promise: Promise) {
        return resolveEnvWithPromise(args, promise)
    }
}
