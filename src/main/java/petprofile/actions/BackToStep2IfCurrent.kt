/*
 * Pops the navigation stack when invoked, but only while addPetStep2InfoFragment is the current
 * destination, so a repeated call after leaving that screen does nothing.
 */
package petprofile.actions

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep2InfoFragment
import app.ui.adlayout.findNavController

internal class BackToStep2IfCurrent(
    private val fragment: AddPetStep2InfoFragment
) : () -> Unit {
    override fun invoke() {
        val navController = fragment.findNavController()
        if (navController?.currentDestination?.id == R.id.addPetStep2InfoFragment) {
            fragment.findNavController()?.navigateUp()
        }
    }
}
