/*
 * Produces the reflected non-null String KType through typeOf for any caller.
 */
package expo.modules.hostswitch

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/** @suppress */
public object StringKTypeProvider : () -> KType {
    override fun invoke(): KType {
        return typeOf<kotlin.String>()
    }
}
