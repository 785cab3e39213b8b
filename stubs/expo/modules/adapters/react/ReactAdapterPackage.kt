// Stand-in for Expo's ReactAdapterPackage (the adapter of legacy Expo modules to React Native):
// a package that adds nothing of its own here.
package expo.modules.adapters.react

import expo.modules.core.interfaces.Package

/**
 * This stub is empty, whereas Expo's adapter package supplies internal modules such as its UI
 * manager adapter.
 */
class ReactAdapterPackage : Package
