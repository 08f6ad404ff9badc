/*
 * Click listener that returns the tutorial fragment's pager to page 0 from whatever page is
 * showing; the clicked view itself is ignored.
 */
package app.tutorial

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.tutorialScreen.TutorialFragment

class ResetPageClickListener(private val fragment: TutorialFragment)  : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.pager.currentItem = 0
    }

}
