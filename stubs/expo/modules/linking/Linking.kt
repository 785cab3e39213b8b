// Stand-in for expo-linking's module and package: the URL that opened the current activity.
package expo.modules.linking

import expo.modules.core.interfaces.Package
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ExpoLinkingModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExpoLinking")

    Function("getLinkingURL") {
      appContext.currentActivity?.intent?.dataString
    }
  }
}

class ExpoLinkingPackage : Package
