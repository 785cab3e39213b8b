// Stand-in for React Native's view events and their dispatcher.
package com.facebook.react.uimanager.events

abstract class Event<T : Event<T>> {
  abstract fun getEventName(): String
}

interface EventDispatcher {
  fun dispatchEvent(event: Event<*>)
}
