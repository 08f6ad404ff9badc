package common

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.tutorialScreen.TutorialFragment

/**
 * Moves the tutorial pager to the page at index (the tutorial's next button goes to page 1).
 */
class IndexedClickListener(private val fragment: TutorialFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.pager.currentItem = index
    }
}
