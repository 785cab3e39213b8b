// Stand-in for expo-media-library's module: the registry knows it by its name.
package expo.modules.medialibrary.next

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class MediaLibraryNextModule : Module() {
  /**
   * Only the name is defined here; the real module also declares its functions and classes.
   */
  override fun definition() = ModuleDefinition {
    Name("ExpoMediaLibraryNext")
  }
}
