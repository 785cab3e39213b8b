/*
 * Yields the reflected non-null Kotlin String type, created by typeOf whenever it is invoked.
 */
package expo.modules.hostswitch

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/** @suppress */
public object SetDefaultEnvWithProjectNameFirstArgKTypeProvider : () -> KType {
    override fun invoke(): KType {
        return typeOf<kotlin.String>()
    }
}
