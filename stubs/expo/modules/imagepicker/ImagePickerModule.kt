// Stand-in for expo-image-picker's module: the registry knows it by its name.
package expo.modules.imagepicker

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ImagePickerModule : Module() {
  override fun definition() = ModuleDefinition {
    // Only the name is defined here, whereas expo-image-picker also defines launchCameraAsync and
    // launchImageLibraryAsync.
    Name("ExponentImagePicker")
  }
}
