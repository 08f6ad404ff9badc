package listeners

import android.view.MotionEvent
import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.onboarding.LanguageOnBoardingFragment

/** Marks a search as started; returns false so the field still takes focus and the cursor. */
class SearchTouchListener(private val fragment: LanguageOnBoardingFragment) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (fragment.binding?.searchInput?.text.isNullOrBlank()) fragment.searchActive = true
        return false
    }
}
