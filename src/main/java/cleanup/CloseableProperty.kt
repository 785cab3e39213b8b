/*
 * A delegate that closes a Closeable property's old value when the property is reassigned.
 */
package cleanup

import java.io.Closeable

class CloseableProperty<T : Closeable?>(
    initialValue: T? = null
) : CleanupDelegate<T>(initialValue, closeAction())
