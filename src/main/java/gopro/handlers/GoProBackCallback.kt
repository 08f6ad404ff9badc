/*
 * Handles the system back press while the paywall destination is current. If the fragment's
 * fromSplash argument is "true", it increments the stored session_count and navigates to home;
 * otherwise it pops the back stack. The callback is created enabled, so it takes every back press
 * while registered.
 */
package gopro.handlers

import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.GoProFragment
import app.ui.adlayout.findNavController

class GoProBackCallback(

    private val fragment: GoProFragment

) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {

        fragment.findNavController()?.apply {
            // Back presses while any other destination is current are consumed with no navigation
            // at all.
            if (currentDestination?.id == R.id.goProFragment) {

                // Leaving the paywall shown at startup counts as a new session and continues to home.
                if (fragment.arguments?.getString("fromSplash") == "true") {
                    // An absent count reads as 1, so the first exit of this kind stores 2.
                    val sessionCount = fragment.preferences.value.prefs!!.getInt("session_count", 1)
                    fragment.preferences.value.prefs!!.edit {
                        putInt("session_count", sessionCount + 1)
                    }
                    fragment.findNavController()?.navigate(R.id.action_goProFragment_to_homeFragment, null, null)
                } else {
                    fragment.findNavController()?.popBackStack()
                }
            }
        }
    }
}
