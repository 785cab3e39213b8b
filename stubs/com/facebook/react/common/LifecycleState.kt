// Stand-in for React Native's LifecycleState and ReleaseLevel.
package com.facebook.react.common

enum class LifecycleState { BEFORE_CREATE, BEFORE_RESUME, RESUMED }

enum class ReleaseLevel { EXPERIMENTAL, CANARY, STABLE }
