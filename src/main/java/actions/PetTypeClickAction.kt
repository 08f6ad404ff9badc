/*
 * Checks two things before acting: the fragment's selected index, and that the nav graph still
 * shows step 1. After the first tap has navigated, the destination differs, so a repeated tap does
 * nothing.
 */
package actions

import android.os.Bundle
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetFragment
import app.config.AppConfig
import app.ui.adlayout.findNavController

/** Step 1's continue: with a type picked, opens step 2 with that type's name as petType. */
class PetTypeClickAction(private val fragment: AddPetFragment) : () -> Unit {
    override fun invoke() {
        val index = fragment.selectedIndex
        // -1 means nothing is selected yet, so continue is ignored.
        if (index == -1) return
        if (fragment.findNavController()?.currentDestination?.id == R.id.addPetFragment) {
            val bundle = Bundle().apply { putString("petType", AppConfig.animals[index].name) }
            fragment.findNavController()?.navigate(R.id.addPetStep2InfoFragment, bundle)
        }
    }
}
