package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import app.ui.adlayout.findNavController

/** The update screen's close button (kind 0, the only kind called): back without saving. */
class CloseAction(private val fragment: UpdatePetFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.findNavController()?.navigateUp()
    }
}
