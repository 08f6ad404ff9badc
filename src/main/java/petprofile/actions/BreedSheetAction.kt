/*
 * Opens a BreedPickerDialog for the fragment's pet type and passes it a BreedSelectedListener, so
 * the picked breed lands in the breed input; the sheet is shown under a fixed tag.
 */
package petprofile.actions

import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep2InfoFragment
import app.rallarel.BreedPickerDialog

internal class BreedSheetAction(
    private val fragment: AddPetStep2InfoFragment,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        BreedPickerDialog(fragment.petType, BreedSelectedListener(fragment))
            .show(activity.supportFragmentManager, "breedBottomSheetDialogFragment")
    }
}
