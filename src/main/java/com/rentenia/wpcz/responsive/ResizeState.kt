package com.rentenia.wpcz.responsive

/**
 * States of the resize lifecycle.
 */
enum class ResizeState {
  /** No pending resize; steady state. */
  IDLE,

  /** Dimensions changed; collecting further changes. */
  COLLECTING,

  /** Waiting for React to report layout readiness. */
  WAITING_FOR_REACT,

  /** React layout committed; waiting for the native frame. */
  WAITING_FOR_NATIVE_FRAME
}
