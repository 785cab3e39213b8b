// Stand-in for React Native's UIManagerHelper: no renderer runs here, so there is no UI manager to hand out.
package com.facebook.react.uimanager

import com.facebook.react.bridge.ReactContext

interface UIManager

object UIManagerHelper {
  @JvmStatic
  fun getUIManager(context: ReactContext, @Suppress("UNUSED_PARAMETER") uiManagerType: Int): UIManager? = null
}
