package com.rentenia.wpcz.responsive

/**
 * Immutable snapshot of the responsive window state.
 */
data class ResponsiveWindowSnapshot(
  val size: WindowSize,
  val generation: Long,
  val pending: Boolean
)
