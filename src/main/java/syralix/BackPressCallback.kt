/*
 * Pops the chat fragment's navigation back stack on a back press, but only while destination
 * 2131362928 is current.
 */
package syralix

import androidx.activity.OnBackPressedCallback
import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petDoctor.fragments.PetDoctorHomeChatsFragment

/**
 * Starts enabled, so back presses reach this callback instead of default handling, even when the
 * id check fails and nothing is popped.
 */
internal class BackPressCallback(
    private val fragment: PetDoctorHomeChatsFragment
) : OnBackPressedCallback(true) {
    public override fun handleOnBackPressed() {
        val nav = fragment.findNavController()
        if (nav?.currentDestination?.id == 2131362928) fragment.findNavController()
            ?.popBackStack()
    }
}
