// Stand-in for React Native's Fabric renderer: its event dispatcher only.
package com.facebook.react.fabric

import com.facebook.react.uimanager.UIManager
import com.facebook.react.uimanager.events.EventDispatcher

abstract class FabricUIManager : UIManager {
  abstract val eventDispatcher: EventDispatcher
}
