// Stand-in for React Native's ReactHost.
package com.facebook.react

import com.facebook.react.common.LifecycleState

interface ReactHost {
  val lifecycleState: LifecycleState
}
