/*
 * Handles the system back button on the feedback screen. It logs the tap and navigates up, but
 * only when the fragment has an activity, a NavController is found and the current destination is
 * FeedbackFragment.
 */
package app.feedback.ui

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.feedback.FeedbackFragment
import androidx.activity.OnBackPressedCallback
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent

// Navigates up on back press while the feedback screen is the current destination
class FeedbackBackCallback(
    val fragment: FeedbackFragment
) : OnBackPressedCallback(true) {

    /**
     * The callback is enabled from construction, so back presses reach this method. If any of the
     * checks below fails, the press is consumed and nothing happens.
     */
    override fun handleOnBackPressed() {
        if (fragment.activity != null) {
            val navController = findNavController(fragment)
            if (navController != null) {
                val currentDestination = navController.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.FeedbackFragment) {
                    logAnalyticsEvent("btn_back_from_feedback_fragment_clicked")
                    findNavController(fragment)?.navigateUp()
                }
            }
        }
    }
}
