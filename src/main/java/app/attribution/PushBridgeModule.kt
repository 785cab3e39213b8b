/*
 * Registers an Expo module under the JavaScript name PushBridge. It declares only that name, with
 * no functions, constants or events.
 */
package app.attribution

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * The bd-attribution module's entry in the Expo registry. The attribution SDK itself is started
 * by MainActivity.
 */
class PushBridgeModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("PushBridge")
  }
}
