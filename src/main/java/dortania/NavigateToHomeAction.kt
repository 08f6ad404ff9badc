/*
 * When the home destination is current, follows the action from home to the splash screen; from
 * any other destination it does nothing.
 */
package dortania

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petAiHome.HomePetAIFragment
import app.ui.adlayout.findNavController

/**
 * Lambda used by [HomePetAIFragment] to navigate away from the home destination.
 */
class NavigateToHomeAction(@JvmField val fragment: HomePetAIFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            // A repeated call after the destination has already changed then does nothing, instead
            // of following the home action from another screen.
            if (findNavController()?.currentDestination?.id == R.id.homePetAIFragment) {
                findNavController()?.navigate(R.id.action_homePetAIFragment_to_petAISplashFragment, null, null)
            }
        }
    }
}
