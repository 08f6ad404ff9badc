/*
 * Click handler that removes one symptom chip and drops its symptom from the sheet's selection. It
 * then sends the updated selection to the adapter and resets the input field against the chip
 * group.
 */
package app.symptoms

import android.view.View
import android.widget.EditText
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class SymptomChipRemover(
    private val chipGroup: ChipGroup,
    private val chip: Chip,
    private val fragment: SymptomSheet,
    private val symptom: String,
    private val inputField: EditText
) : View.OnClickListener {

    override fun onClick(view: View) {
        chipGroup.removeView(chip)
        fragment.selectedSymptoms.remove(symptom)
        fragment.adapter.setSelectedItems(fragment.selectedSymptoms)
        SymptomSheet.resetInput(inputField, chipGroup)
    }
}
