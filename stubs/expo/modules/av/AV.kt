// Stand-in for expo-av's module and package (audio and video playback): the registry knows the
// module by its name; playback itself is not rebuilt.
package expo.modules.av

import expo.modules.core.interfaces.Package
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class AVModule : Module() {
  override fun definition() = ModuleDefinition {
    // Only the name is defined here, whereas expo-av's module also defines setAudioModeAsync.
    Name("ExponentAV")
  }
}

class AVPackage : Package
