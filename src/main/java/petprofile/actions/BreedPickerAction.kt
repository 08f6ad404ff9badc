/*
 * Works as a no-argument action that shows a BreedPickerDialog for the fragment's pet type, under
 * a fixed tag in the activity's fragment manager.
 */
package petprofile.actions

import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import app.rallarel.BreedPickerDialog

class BreedPickerAction(
    private val activity: FragmentActivity,
    private val fragment: UpdatePetFragment
) : () -> Unit {
    override fun invoke() {
        // Kind 0 makes the picked breed string land in the fragment's breed input.
        BreedPickerDialog(
            fragment.petType,
            DispatchingLambda(fragment, 0)
        ).show(
            activity.supportFragmentManager,
            "breedBottomSheetDialogFragment"
        )
    }
}
