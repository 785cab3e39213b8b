/*
 * Activity that finishes itself during onCreate, without setting any content.
 */
package expo.modules.statistics

import android.app.Activity
import android.os.Bundle

class TransparentActivity: Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
