package app.feedback.ui

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.feedback.FeedbackFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeInvisible
import app.ui.adlayout.makeVisible
import base.BaseFragment

// Kind 0 pops the feedback screen back to home; any other kind stops ringtone playback and resets its views
class FeedbackNavigationAction(
    val fragment: BaseFragment,
    val kind: Int
) : () -> Unit {

    /**
     * Kind 0 needs a FeedbackFragment and any other kind a RingtoneFragment; a wrong pairing
     * throws on the cast.
     */
    override fun invoke() {
        if (kind == 0) {
            // Non-inclusive pop, so home stays as the current destination.
            findNavController(fragment as FeedbackFragment)
                ?.popBackStack(R.id.homeFragment, false)
        } else {
            val ringtoneFragment = fragment as RingtoneFragment
            ringtoneFragment.player?.stop()
            val binding = ringtoneFragment.binding
            binding.progressBar.makeGone()
            binding.imageFilter.makeVisible()
            // Invisible rather than gone, so these views keep their layout space.
            binding.imageView.makeInvisible()
            binding.animationView.makeInvisible()
        }
    }
}
