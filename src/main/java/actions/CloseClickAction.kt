package actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetFragment
import app.ui.adlayout.findNavController

/** Step 1's close button: back to the screen that opened the add flow. */
class CloseClickAction(private val fragment: AddPetFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController()?.navigateUp()
    }
}
