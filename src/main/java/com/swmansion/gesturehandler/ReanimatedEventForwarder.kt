/*
 * Forwards gesture events to Reanimated's nodes manager, looking up ReanimatedModule on first use
 * and caching it in the forwarder.
 */
package com.swmansion.gesturehandler

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.Event
import com.swmansion.reanimated.ReanimatedModule

internal class ReanimatedEventForwarder {
  private var reanimatedModule: ReanimatedModule?  = null

  fun <T: Event<T>> dispatchEvent(event: T, reactApplicationContext: ReactContext) {
    // While the cached module is still null, each call repeats the lookup, and if it finds nothing
    // the event is dropped.
    if (reanimatedModule === null) {
      reanimatedModule = reactApplicationContext.getNativeModule(ReanimatedModule::class.java)
    }

    reanimatedModule?.nodesManager?.onEventDispatch(event)
  }
}
