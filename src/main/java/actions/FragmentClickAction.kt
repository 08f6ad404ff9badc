package actions

import app.ui.adlayout.makeGone
import app.ui.adlayout.makeInvisible
import app.ui.adlayout.makeVisible
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment

/**
 * The ringtone onboarding's pause button (kind 1): stops the player and puts the controls back to
 * the play state. The same steps as kind 1 of app.feedback.ui.FeedbackNavigationAction, which is
 * built with the feedback screen.
 */
class FragmentClickAction(private val fragment: RingtoneFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.player?.stop()
        val binding = fragment.binding
        binding.progressBar.makeGone()
        binding.imageFilter.makeVisible()
        // Invisible rather than gone, so these views keep their layout space.
        binding.imageView.makeInvisible()
        binding.animationView.makeInvisible()
    }
}
