/*
 * Shows a MonthYearPickerSheet on the activity's support fragment manager under a fixed tag,
 * handing it a DobSelectedListener built from the step 2 fragment to receive the selection.
 */
package petprofile.actions

import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.AddPetStep2InfoFragment
import app.rallarel.MonthYearPickerSheet

internal class DobSheetAction(
    private val activity: FragmentActivity,
    private val fragment: AddPetStep2InfoFragment
) : () -> Unit {
    override fun invoke() {
        MonthYearPickerSheet(DobSelectedListener(fragment)).show(
            activity.supportFragmentManager,
            "dobBottomSheetDialogFragment"
        )
    }
}
