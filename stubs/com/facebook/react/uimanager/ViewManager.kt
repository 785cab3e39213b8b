// Stand-in for React Native's ViewManager (no package here makes views for JavaScript).
package com.facebook.react.uimanager

abstract class ViewManager<T, C>
