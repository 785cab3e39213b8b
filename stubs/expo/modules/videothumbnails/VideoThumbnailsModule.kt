// Stand-in for expo-video-thumbnails' module: the registry knows it by its name.
package expo.modules.videothumbnails

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class VideoThumbnailsModule : Module() {
  /**
   * Only the name is defined here; the real module also offers its thumbnail function.
   */
  override fun definition() = ModuleDefinition {
    Name("ExpoVideoThumbnails")
  }
}
