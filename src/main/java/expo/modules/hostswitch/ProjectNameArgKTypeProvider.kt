/*
 * Returns the reflected non-null Kotlin String type from typeOf on each call.
 */
package expo.modules.hostswitch

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/** @suppress */
public object ProjectNameArgKTypeProvider : () -> KType {
    override fun invoke(): KType {
        return typeOf<kotlin.String>()
    }
}
