// Stand-in for expo-fetch's module: the registry knows it by its name.
package expo.modules.fetch

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ExpoFetchModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExpoFetchModule")
  }
}
