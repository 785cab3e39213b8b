// Stand-in for expo-file-system's legacy module and package: the registry knows the module by its name.
package expo.modules.filesystem.legacy

import expo.modules.core.interfaces.Package
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class FileSystemLegacyModule : Module() {
  override fun definition() = ModuleDefinition {
    // Only the name is defined here, whereas the legacy module also defines readAsStringAsync and
    // writeAsStringAsync.
    Name("ExponentFileSystem")
  }
}

class FileSystemPackage : Package
