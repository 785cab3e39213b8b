// Stand-in for React Native's UIManagerType: which renderer a view belongs to.
package com.facebook.react.uimanager.common

object UIManagerType {
  const val DEFAULT = 1
  const val FABRIC = 2
}
