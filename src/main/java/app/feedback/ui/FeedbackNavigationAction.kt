package app.feedback.ui

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.feedback.FeedbackFragment
import app.ui.adlayout.findNavController
import base.BaseFragment

// Kind 0 pops the feedback screen back to home. (The other kind, RingtoneFragment's stop, which nothing
// calls, is not built here: RingtoneFragment is not in this build.)
class FeedbackNavigationAction(
    val fragment: BaseFragment,
    val kind: Int
) : () -> Unit {

    /**
     * Kind 0 needs a FeedbackFragment; a wrong pairing throws on the cast.
     */
    override fun invoke() {
        if (kind == 0) {
            // Non-inclusive pop, so home stays as the current destination.
            findNavController(fragment as FeedbackFragment)
                ?.popBackStack(R.id.homeFragment, false)
        }
    }
}
