// Stand-in for expo-image-loader's package: it adds nothing to the host here.
package expo.modules.imageloader

import expo.modules.core.interfaces.Package

class ImageLoaderPackage : Package
