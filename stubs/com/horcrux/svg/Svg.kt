// Stand-in for react-native-svg's views (an SVG renderer is not rebuilt): a root view and its
// element views; a touch is given to the topmost element under it.
package com.horcrux.svg

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup

open class SvgView(context: Context) : ViewGroup(context) {
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

  /** The id of the topmost child whose bounds hold the point, else this view's own id. */
  fun reactTagForTouch(touchX: Float, touchY: Float): Int {
    val bounds = Rect()
    for (i in childCount - 1 downTo 0) {
      getChildAt(i).getHitRect(bounds)
      // Tests children's rectangular bounds; react-native-svg hit-tests the drawn shape, so
      // touches near edges may differ.
      if (bounds.contains(touchX.toInt(), touchY.toInt())) return getChildAt(i).id
    }
    return id
  }
}

open class VirtualView(context: Context) : ViewGroup(context) {
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

  /** The SVG root this element draws in: its nearest SvgView ancestor. */
  val svgView: SvgView?
    get() {
      var parent = parent
      while (parent != null && parent !is SvgView) parent = parent.parent
      return parent as? SvgView
    }
}
