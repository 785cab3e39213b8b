// Stand-in for expo-file-system's module: the registry knows it by its name.
package expo.modules.filesystem

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class FileSystemModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("FileSystem")
  }
}
