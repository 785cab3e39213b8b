// Stand-in for expo-av's video view module: known by its name; no video is rendered.
package expo.modules.av.video

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class VideoViewModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExpoVideoView")
  }
}
