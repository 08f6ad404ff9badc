/*
 * Intercepts back presses for UpdatePetFragment. It is enabled from the start and pops the
 * navigation back stack only when the current destination is petAIFragmentNew.
 */
package petprofile.actions

import androidx.activity.OnBackPressedCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import app.ui.adlayout.findNavController

class BackPressCallback(
    private val fragment: UpdatePetFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val navController = fragment.findNavController()
        // On any other destination, or with a null controller, the press is still consumed and
        // nothing happens.
        if (navController?.currentDestination?.id == R.id.petAIFragmentNew) {
            fragment.findNavController()?.popBackStack()
        }
    }
}
