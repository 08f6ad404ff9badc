/*
 * Handles a tap on a day cell by rebuilding the picker's calendar for the chosen day and then
 * redrawing the picker's day grid. Blank cells and a missing picker are ignored.
 */
package app.ui.adapter

import android.view.View
import app.config.AppConfig

class DayClickListener(
    private val adapter: DayAdapter,
    private val dayIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.days[dayIndex].length > 0) {
            val datePicker = adapter.datePicker
            if (datePicker != null) {
                val selectedDay = adapter.days[dayIndex]
                // Without a selected month or year, fall back to the current month and the typed or current year
                val selectedMonthIndex = AppConfig.months.indexOfFirst { it.selected }.takeIf { it != -1 }
                    ?: java.util.Calendar.getInstance().get(java.util.Calendar.MONTH)
                val selectedYear = AppConfig.years.firstOrNull { it.selected }?.year?.toIntOrNull()
                    ?: try {
                        // This parse is tried only when no year entry is selected or its text is
                        // not a number. A blank or non-numeric field falls through to the current
                        // year.
                        datePicker.binding.yearInput.text.toString().toInt()
                    } catch (e: Throwable) {
                        java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
                    }
                datePicker.buildCalendar(selectedMonthIndex, selectedYear, selectedDay.toInt())
                datePicker.dayAdapter?.notifyDataSetChanged()
            }
        }
    }
}
