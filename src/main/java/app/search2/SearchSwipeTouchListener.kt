/*
 * Hides the keyboard when a touch gesture ends on the view this listener is attached to.
 */
package app.search2

import android.view.MotionEvent
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment

class SearchSwipeTouchListener(
    private val fragment: SearchFragment
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_UP) {
            fragment.apply {
                hideKeyboard()
            }
            // Returning true for ACTION_UP consumes the release, so the view's own touch handling
            // does not run for it. Other actions return false and pass through.
            true
        } else {
            false
        }
    }
}
