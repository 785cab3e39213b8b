// Stand-in for expo-font's modules: the registry knows them by their names.
package expo.modules.font

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class FontLoaderModule : Module() {
  override fun definition() = ModuleDefinition {
    // Only the name is defined here, whereas expo-font's loader also defines loadAsync.
    Name("ExpoFontLoader")
  }
}

class FontUtilsModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExpoFontUtils")
  }
}
