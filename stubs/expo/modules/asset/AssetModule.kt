// Stand-in for expo-asset's module: the registry knows it by its name.
package expo.modules.asset

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class AssetModule : Module() {
  override fun definition() = ModuleDefinition {
    // Only the name is defined here, whereas expo-asset's module also defines downloadAsync.
    Name("ExpoAsset")
  }
}
