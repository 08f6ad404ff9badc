/*
 * When the home destination is current, clears the selected pet and pops the back stack; elsewhere
 * it does nothing.
 */
package dortania

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petAiHome.HomePetAIFragment
import app.config.AppConfig
import app.ui.adlayout.findNavController

class ResetPetSelectionAction(@JvmField val fragment: HomePetAIFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            if (findNavController()?.currentDestination?.id == R.id.homePetAIFragment) {
                // -1 is the value that PetAiSelectionAction treats as no selection, so the next
                // chat opens the first pet.
                AppConfig.selectedPetId = -1
                findNavController()?.popBackStack()
            }
        }
    }
}
