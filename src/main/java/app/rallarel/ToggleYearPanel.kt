/*
 * Toggles the year list of a MonthYearPickerSheet, with the same steps as the sheet's yearText
 * click handler. A shown list is hidden with its arrow turned down. A hidden list is shown, the
 * month list is hidden, the current year is flagged, and a new YearAdapter is stored in
 * owner.yearAdapter and bound. owner.binding must already be set.
 */
package app.rallarel

import android.view.View
import androidx.core.content.ContextCompat.getDrawable
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.config.AppConfig
import app.ui.adapter.YearAdapter
import app.ui.adlayout.gone
import java.util.Calendar

class ToggleYearPanel(
    private val owner: MonthYearPickerSheet,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        if (owner.binding.yearsRecycler.visibility == View.VISIBLE) {
            owner.binding.yearsRecycler.visibility = View.GONE
            owner.binding.yearText.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                getDrawable(activity, R.drawable.ic_arrow_down),
                null
            )
            return
        }

        // Showing the list uses owner.activity, not the activity argument. If the sheet is
        // detached, nothing changes.
        owner.activity?.also {sheetActivity->
            owner.binding.yearsRecycler.visibility = View.VISIBLE

            owner.binding.yearText.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                getDrawable(sheetActivity, R.drawable.ic_arrow_up),
                null
            )
            owner.binding.monthText.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                getDrawable(sheetActivity, R.drawable.ic_arrow_down),
                null
            )

            owner.binding.monthsRecycler.gone()

            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            // Flags the current year only if AppConfig.years contains it. Flags already set on
            // other years are left as they are.
            AppConfig.years.find { it.year == currentYear.toString() }?.selected = true

            owner.yearAdapter = YearAdapter(
                AppConfig.years,
                owner
            )

            owner.binding.yearsRecycler.adapter = owner.yearAdapter
            // Scrolls to the last entry of AppConfig.years.
            owner.binding.yearsRecycler.scrollToPosition(AppConfig.years.size - 1)
        }
    }
}
