// Stand-in for Expo's EdgeToEdgePackage: it adds nothing to the host here.
package expo.modules.kotlin.edgeToEdge

import expo.modules.core.interfaces.Package

class EdgeToEdgePackage : Package
