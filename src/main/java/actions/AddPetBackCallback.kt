package actions

import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetFragment
import app.ui.adlayout.findNavController

/** System back on step 1; navigates up only while step 1 is the current destination. */
class AddPetBackCallback(private val fragment: AddPetFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.findNavController()?.currentDestination?.id == R.id.addPetFragment) {
            fragment.findNavController()?.navigateUp()
        }
    }
}
