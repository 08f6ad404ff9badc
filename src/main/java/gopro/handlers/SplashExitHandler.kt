/*
 * Closes the paywall when kind is 0. If the fromSplash argument is "true", it increments
 * session_count and goes to home; otherwise it pops the back stack. Any other kind does nothing,
 * and a target that is not a GoProFragment fails the cast.
 */
package gopro.handlers

import androidx.core.content.edit
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.GoProFragment
import app.ui.adlayout.findNavController

/**
 * kind 0: target is the GoProFragment.
 */
class SplashExitHandler(
    private val target: Any,
    private val kind: Int
) : () -> Unit {

    // kind 0 closes the paywall of a GoProFragment.
    override fun invoke() {
        when (kind) {

            0 -> (target as GoProFragment).let { fragment ->
                if (fragment.arguments?.getString("fromSplash") == "true") {
                    // An absent count reads as 1, so the first such exit stores 2.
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
