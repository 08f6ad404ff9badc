/*
 * Works as a no-argument action that shows a MonthYearPickerSheet in the activity's fragment
 * manager. The text the sheet hands back goes through PetNameSetter into the fragment's
 * date-of-birth input.
 */
package petprofile.actions

import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import app.rallarel.MonthYearPickerSheet

class DobPickerAction(
    private val activity: FragmentActivity,
    private val fragment: UpdatePetFragment
) : () -> Unit {
    override fun invoke() {
        MonthYearPickerSheet(PetNameSetter(fragment)).show(
            activity.supportFragmentManager,
            "dobBottomSheetDialogFragment"
        )
    }
}
