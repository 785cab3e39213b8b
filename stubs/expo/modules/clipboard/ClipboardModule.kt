// Stand-in for expo-clipboard's module: the registry knows it by its name.
package expo.modules.clipboard

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ClipboardModule : Module() {
  override fun definition() = ModuleDefinition {
    // Only the name is defined here, whereas expo-clipboard also defines getStringAsync and
    // setStringAsync.
    Name("ExpoClipboard")
  }
}
