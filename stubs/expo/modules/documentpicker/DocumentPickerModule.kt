// Stand-in for expo-document-picker's module: the registry knows it by its name.
package expo.modules.documentpicker

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class DocumentPickerModule : Module() {
  override fun definition() = ModuleDefinition {
    // Only the name is defined here, whereas expo-document-picker also defines getDocumentAsync.
    Name("ExpoDocumentPicker")
  }
}
