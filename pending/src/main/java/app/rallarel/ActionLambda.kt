/*
 * Runs one of two actions for a fragment. Kind 0 passes MonthYearPickerSheet's age label text to
 * onDateSelected and dismisses the sheet, and any other kind calls
 * SearchFragment.showYearPickerSheet. The host must match the kind, or the cast throws.
 */
package app.rallarel

import androidx.fragment.app.Fragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment

class ActionLambda(
    private val host: Fragment,
    private val kind: Int
) : () -> Unit {
    // kind 0 confirms the date picker; any other kind belongs to SearchFragment
    override fun invoke() {
        if (kind != 0) {
            val sheet = host as SearchFragment
            sheet.showYearPickerSheet()
            return
        }
        val sheet = host as MonthYearPickerSheet
        sheet.onDateSelected?.invoke(sheet.binding.yearLabel.text.toString())
        sheet.dismiss()
    }
}
