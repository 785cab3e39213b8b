/*
 * Registers an Expo module under the JavaScript name "ExpoPushy" that declares no functions or
 * events.
 */
package expo.modules.pushy

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionData

class PushyModule : Module() {
    override fun definition(): ModuleDefinitionData = ModuleDefinition {
        Name("ExpoPushy")
    }
}
