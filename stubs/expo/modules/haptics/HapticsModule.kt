// Stand-in for expo-haptics' module: the registry knows it by its name.
package expo.modules.haptics

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class HapticsModule : Module() {
  override fun definition() = ModuleDefinition {
    // Only the name is defined here, whereas expo-haptics also defines impactAsync and
    // notificationAsync.
    Name("ExpoHaptics")
  }
}
