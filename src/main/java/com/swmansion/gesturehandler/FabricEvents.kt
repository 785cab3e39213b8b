/*
 * Adds a ReactContext extension that looks up the Fabric UI manager and passes an event straight
 * to its event dispatcher.
 */
package com.swmansion.gesturehandler

import com.facebook.react.bridge.ReactContext
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.common.UIManagerType
import com.facebook.react.uimanager.events.Event

fun ReactContext.dispatchToFabric(event: Event<*>) {
    // The cast throws if the lookup does not return a FabricUIManager.
    val uiManager = UIManagerHelper.getUIManager(this, UIManagerType.FABRIC) as FabricUIManager
    uiManager.eventDispatcher.dispatchEvent(event)
}
