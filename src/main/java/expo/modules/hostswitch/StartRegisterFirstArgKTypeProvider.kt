/*
 * Returns the reflected KType of non-null kotlin.String, computed by typeOf each time it runs.
 */
package expo.modules.hostswitch

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/** @suppress */
public object StartRegisterFirstArgKTypeProvider : () -> KType {
    override fun invoke(): KType {
        return typeOf<kotlin.String>()
    }
}
