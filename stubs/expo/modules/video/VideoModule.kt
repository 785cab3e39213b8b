// Stand-in for expo-video's module: the registry knows it by its name.
package expo.modules.video

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class VideoModule : Module() {
  /**
   * Only the name is defined here; the real module also declares its player and video view.
   */
  override fun definition() = ModuleDefinition {
    Name("ExpoVideo")
  }
}
