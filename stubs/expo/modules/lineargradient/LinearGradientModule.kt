// Stand-in for expo-linear-gradient's module: the registry knows it by its name.
package expo.modules.lineargradient

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class LinearGradientModule : Module() {
  /**
   * Only the name is defined here; the real module also registers its gradient view.
   */
  override fun definition() = ModuleDefinition {
    Name("ExpoLinearGradient")
  }
}
