package dortania

import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petAiHome.HomePetAIFragment
import app.config.AppConfig
import app.ui.adlayout.findNavController

/**
 * [OnBackPressedCallback] used by [HomePetAIFragment] to reset the selected pet
 * when the user presses back while on the home destination.
 */
class PetAiBackCallback(@JvmField val fragment: HomePetAIFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        with(fragment) {
            // Only the home destination resets anything. The callback is created enabled, so back
            // presses elsewhere are still consumed.
            if (findNavController()?.currentDestination?.id == R.id.homePetAIFragment) {
                // Resetting selected item
                AppConfig.selectedPetId = -1
                // -1 means no pet is selected, so the next chat opens with the first pet.
                findNavController()?.popBackStack()
            }
        }
    }
}
