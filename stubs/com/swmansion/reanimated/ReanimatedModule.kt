// Stand-in for react-native-reanimated's module: its animation engine is not rebuilt; the nodes
// manager takes the events handed to it.
package com.swmansion.reanimated

import com.facebook.react.bridge.NativeModule
import com.facebook.react.uimanager.events.Event

class NodesManager {
  val events = ArrayList<Event<*>>()

  /**
   * Only stores events; Reanimated runs their handlers.
   */
  fun onEventDispatch(event: Event<*>) {
    events += event
  }
}

class ReanimatedModule : NativeModule {
  val nodesManager: NodesManager? = NodesManager()

  override fun getName() = "ReanimatedModule"
}
