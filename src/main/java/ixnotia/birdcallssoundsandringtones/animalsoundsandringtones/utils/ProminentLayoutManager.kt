/*
 * Lays children out in a horizontal row and, after every layout pass and horizontal scroll,
 * rescales them by their distance from the centre. It also shifts them sideways and marks those
 * near the centre as activated. Scale runs from 1 at the centre down to 0.7 at or beyond 1.5
 * half-widths away.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

import kotlin.math.abs
import kotlin.math.roundToInt

open class ProminentLayoutManager(
    context: Context
) : LinearLayoutManager(context, HORIZONTAL, false) {
    private val reachFactor: Float = 1.5f
    private val shrinkFactor: Float = .3f
    private val scrollEnabled: Boolean = true
    /**
     * Pixel distance from the centre within which a child's centre counts as activated.
     */
    private val activationDistance: Int = context.resources.getDimensionPixelSize(R.dimen.magnetic_snap_activation_distance)

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Scaling here as well as on scroll means the first frame is already sized before any
        // scroll.
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL) {
            scaleChildren()
        }
        return scrolled
    }

    private fun scaleChildren() {
        val recyclerCenterX = width / 2f
        val reach = recyclerCenterX * reachFactor
        val childCount = getChildCount()
        var previousTranslationX = 0f
        for (index in 0 until childCount) {
            val child = getChildAt(index)!!

            val point = (child.right + child.left) / 2f

            val distance = abs(point - recyclerCenterX)

            child.isActivated = distance < activationDistance.toInt()

            // scale
            val frac = (distance / reach).coerceAtMost(1f)
            // Example: width 1000 gives centre 500 and reach 750; a child centred at 875 has frac
            // 0.5, so scale 0.85.
            val scale = 1 - frac * shrinkFactor
            child.scaleX = scale
            child.scaleY = scale

            // translate
            val sign = if (point > recyclerCenterX) -1 else 1
            // A 200 px child at scale 0.85 gives ±30, negative right of centre, so that child
            // moves left by 15.
            val widthChange = child.width * sign * (1 - scale)
            val translationX = previousTranslationX + widthChange / 2
            child.translationX = translationX
            // A left-side child pushes its predecessor right by the full change and passes nothing
            // on; a right-side child hands its change to the next child.
            previousTranslationX = if (widthChange > 0 && index >= 1) {
                val previousChild = getChildAt(index - 1)!!
                previousChild.translationX += widthChange
                0f
            } else if (widthChange < 0) {
                widthChange
            } else {
                0f
            }
        }
    }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // Width 1000 lays out 1000 / 0.7 ≈ 1429 px beyond the visible area.
        val totalWidth = (width / (1 - shrinkFactor)).roundToInt()
        return totalWidth
    }

    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled && super.canScrollHorizontally()
    }

}
