/*
 * Decides whether a touch, given in a view's local coordinates, hits an SVG view or virtual node.
 * It finds the outermost SVG root, moves the point into that root's coordinates, asks the root
 * which react tag lies under it and compares that tag with the view's id. The point must also fall
 * within the view's bounds.
 */
package com.swmansion.gesturehandler

import android.view.View
import androidx.core.view.children
import com.horcrux.svg.SvgView
import com.horcrux.svg.VirtualView

class SvgTouchUtils {
    companion object {
        /**
         * Starts from the view itself or a virtual node's SvgView, then climbs while the parent is
         * still an SVG node, so nested SVG views resolve to the topmost one.
         */
        private fun findSvgRoot(view: View): SvgView {
            var root: SvgView = if (view is VirtualView) {
                view.svgView!!
            } else {
                view as SvgView
            }
            // should not be an endless loop because it would mean there is no SvgView among ancestors
            // which would not make any sense
            while (isSvgNode(root.parent)) {
                root = when(root.parent) {
                    is VirtualView -> (root.parent as VirtualView).svgView!!
                    else -> root.parent as SvgView
                }
            }
            return root
        }

        private fun getViewId(it: View) =  when (it) {
            is VirtualView -> it.id
            else -> it.id
        }

        fun hitTest(view: View, posX: Float, posY: Float): Boolean {
            val root = findSvgRoot(view)
            val rootTmp = IntArray(2)
            val viewTmp = IntArray(2)
            view.getLocationOnScreen(rootTmp)
            root.getLocationOnScreen(viewTmp)
            // rootTmp holds the view's screen position and viewTmp the root's, so a view at x=150
            // under a root at x=100 turns posX 10 into 60.
            val rootPosX = rootTmp[0] + posX - viewTmp[0]
            val rootPosY = rootTmp[1] + posY - viewTmp[1]
            val reactTagForTouch = root.reactTagForTouch(rootPosX, rootPosY)
            val isTouched = view.id == reactTagForTouch

            // Both bounds are inclusive, so a posX equal to the width still counts as inside.
            val isInside = 0.0 <= posX && posX <= view.width.toDouble() && 0.0 <= posY && posY <= view.height.toDouble()

            return when (view) {
                is SvgView -> {
                    // An SvgView also counts as hit when the tag belongs to one of its direct
                    // children.
                    val twigs = view.children.map { getViewId(it) }
                    (isTouched || twigs.contains(reactTagForTouch)) && isInside
                }
                else -> isTouched && isInside
            }
        }

        fun isSvgNode(view: Any) : Boolean {
            return view is VirtualView || view is SvgView
        }
    }
}
