/*
 * Provides the reflected non-null Kotlin String type, built with typeOf on each call.
 */
package expo.modules.hostswitch

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/** @suppress */
public object SetDefaultEnvArgKTypeProvider : () -> KType {
    override fun invoke(): KType {
        return typeOf<kotlin.String>()
    }
}
