/*
 * Back-press handler for the image step of adding a pet, enabled on creation; it navigates up only
 * while addPetStep3ImageFragment is current, so a press arriving after navigation has already left
 * does nothing.
 */
package petprofile.actions

import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep3ImageFragment
import app.ui.adlayout.findNavController

internal class Step3BackCallback(
    private val fragment: AddPetStep3ImageFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val navController = fragment.findNavController()
        if (navController?.currentDestination?.id == R.id.addPetStep3ImageFragment) {
            fragment.findNavController()?.navigateUp()
        }
    }
}
