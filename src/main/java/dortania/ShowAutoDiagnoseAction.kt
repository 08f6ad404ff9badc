/*
 * Shows a new SymptomSheet dialog on the activity's fragment manager, under a fixed tag, on each
 * call.
 */
package dortania

import androidx.fragment.app.FragmentActivity
import app.symptoms.SymptomSheet

class ShowAutoDiagnoseAction(@JvmField val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        SymptomSheet().show(
            activity.supportFragmentManager,
            "autoDiagnoseBottomSheetDialogFragment",
        )
    }
}
