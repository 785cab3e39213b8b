package com.rentenia.wpcz.responsive

/**
 * Immutable pair of width/height.
 */
data class WindowSize(val width: Int, val height: Int)
