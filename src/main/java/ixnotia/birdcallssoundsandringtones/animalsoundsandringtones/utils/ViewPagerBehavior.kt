/*
 * Slides a ViewPager2 up and out of view, or back down, as a sibling view scrolls vertically
 * inside a CoordinatorLayout. Scrolling down pushes the pager up and scrolling up brings it back.
 * On every scroll step, and again when the scroll ends, the pager's translationY is kept between
 * minus its height (fully hidden) and zero (fully shown).
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

class ViewPagerBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<ViewPager2>(context, attrs) {

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ViewPager2,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only vertical gestures are accepted, so horizontal nested scrolls never reach the
        // pre-scroll and stop callbacks.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ViewPager2,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {

        // consumed is never written, so the scrolling view still gets the whole dy and the pager
        // moves alongside it. Example with height 200: translationY -50 and dy 30 gives -80, while
        // dy -100 gives 50, which is clamped to 0.
        child.apply {
            val min = -height.toFloat()
            val max = 0f

            // Move by the scroll amount, kept between fully hidden and fully shown
            translationY = (translationY - dy).coerceIn(min, max)
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ViewPager2,
        target: View,
        type: Int
    ) {

        child.apply {
            val min = -height.toFloat()
            val max = 0f

            // Keep the final position between fully hidden and fully shown
            translationY = translationY.coerceIn(min, max)
        }
    }
}
