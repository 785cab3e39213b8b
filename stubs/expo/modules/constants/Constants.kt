// Stand-in for expo-constants' module and package: the registry knows the module by its name.
package expo.modules.constants

import expo.modules.core.interfaces.Package
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ConstantsModule : Module() {
  override fun definition() = ModuleDefinition {
    // No constants are defined, so the registry gives an empty map, whereas expo-constants
    // supplies app constants.
    Name("ExponentConstants")
  }
}

class ConstantsPackage : Package
