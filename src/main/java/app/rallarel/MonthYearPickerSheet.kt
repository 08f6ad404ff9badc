/*
 * Shows a bottom-sheet picker with a month list, a year list and a day grid, and passes an age
 * label to onDateSelected on confirm. The current pick is kept as the selected flags of
 * AppConfig.months and AppConfig.years. onOptionClick and onYearSelected set those flags, and each
 * then calls buildCalendar to rebuild the grid. ToggleYearPanel and ActionLambda read and write
 * binding, yearAdapter and onDateSelected from outside this class.
 */
package app.rallarel

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getDrawable
import androidx.recyclerview.widget.GridLayoutManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.config.AppConfig
import app.ui.adapter.DayAdapter
import app.ui.adapter.OptionAdapter
import app.ui.adapter.YearAdapter
import app.ui.adlayout.clickListener
import app.ui.adlayout.gone
import app.ui.binding.SheetPetsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar

/**
 * onDateSelected receives the age label text, such as "3 year", not a date. When it is null, the
 * sheet closes in onResume.
 */
class MonthYearPickerSheet(val onDateSelected: ((String) -> Unit)? = null) : BottomSheetDialogFragment(),
    OptionAdapter.OptionClickHandler, YearAdapter.YearSelectionListener {

    /**
     * Set in onCreateView. Because it is lateinit, any earlier read, including one from
     * ToggleYearPanel or ActionLambda, throws.
     */
    lateinit var binding: SheetPetsBinding
    /**
     * Null until the year panel first opens. It is replaced on each opening, whether here or in
     * ToggleYearPanel.
     */
    var yearAdapter: YearAdapter? = null
    /**
     * Created on first access, which is the first time the month panel opens, and filled with
     * AppConfig.months at that point only.
     */
    private val adapter by lazy { OptionAdapter(this).apply { options.addAll(AppConfig.months) } }
    /**
     * Replaced by every buildCalendar call.
     */
    var dayAdapter: DayAdapter? = null
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheetDialog = super.onCreateDialog(savedInstanceState)
        // The listener is set before the dialog is returned, so it is already in place for the
        // first show.
        sheetDialog.setOnShowListener(BottomSheetShowListenerAlt())
        return sheetDialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater and no parent view.
        val binding = layoutInflater.inflate(R.layout.sheet_pets, null, false)
        this.binding = SheetPetsBinding.bind(binding)
        return this.binding.root
    }

    override fun onResume() {
        super.onResume()
        // A sheet the system restored has lost its caller's callback, so it closes instead of
        // taking a pick that reaches no screen.
        if (onDateSelected == null) dismiss()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val selectedEvent = Calendar.getInstance()
        val yearValue = selectedEvent.get(Calendar.YEAR)
        val monthValue = selectedEvent.get(Calendar.MONTH)
        val dayOfMonthValue = selectedEvent.get(Calendar.DAY_OF_MONTH)


        val selectedDate = Calendar.getInstance()
        selectedDate.set(yearValue, monthValue, dayOfMonthValue)


        val currentDate = Calendar.getInstance()
        val eventDate = Calendar.getInstance()
        eventDate.set(yearValue, monthValue, dayOfMonthValue)
        // Counts the years apart, minus one when today's day of year comes before the event's. The
        // event here is today, so the label starts as "0 year". For an event four years back on
        // day 345 and today on day 61, the result is 4 - 1 = 3.
        var age = currentDate.get(Calendar.YEAR) - eventDate.get(Calendar.YEAR)
        if(currentDate.get(Calendar.DAY_OF_YEAR)<eventDate.get(Calendar.DAY_OF_YEAR)) {
            age--
        }
        binding.yearLabel.text = "$age year"


        // Listeners are installed only while the fragment has an activity, which also supplies the
        // arrow drawables.
        activity?.let { nonNullActivity ->

            binding.confirmLayout.clickListener{
                onDateSelected?.invoke(binding.yearLabel.text.toString())
                dismiss()
            }
            binding.closeButton.clickListener{
                dismiss()
            }
            binding.monthText.clickListener{
                binding.yearsRecycler.gone()
                binding.yearText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getDrawable(nonNullActivity, R.drawable.ic_arrow_down), null
                )
                binding.monthText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getDrawable(nonNullActivity, R.drawable.ic_arrow_up), null
                )

                binding.daysRecycler.visibility = View.VISIBLE
                binding.monthsRecycler.visibility = View.VISIBLE

                binding.monthsRecycler.adapter = adapter

                // Uses the first flagged month. If none is flagged, the current month is flagged
                // instead, for example index 3 in April, since Calendar.MONTH counts from 0.
                var index=-1
                for (i in AppConfig.months.indices) {
                    if (AppConfig.months[i].selected) {
                        index = i
                        break
                    }
                }

                if (index == -1) {
                    val calendar=Calendar.getInstance()
                    index = calendar.get(Calendar.MONTH)
                    AppConfig.months[index].selected=true
                }

                // Scrolls to the item one past the flagged month.
                binding.monthsRecycler.scrollToPosition(index+1)
            }
            // Follows the same steps as ToggleYearPanel: a visible year list is hidden, otherwise
            // it is shown with a new YearAdapter.
            binding.yearText.clickListener{
                if(binding.yearsRecycler.visibility == View.VISIBLE) {
                    binding.yearsRecycler.visibility = View.GONE
                    binding.yearText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, getDrawable(nonNullActivity, R.drawable.ic_arrow_down), null
                    )
                } else {
                    activity?.let { sheetActivity ->
                        binding.yearsRecycler.visibility = View.VISIBLE
                        binding.yearText.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, getDrawable(sheetActivity, R.drawable.ic_arrow_up), null
                        )
                        binding.monthText.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, getDrawable(sheetActivity, R.drawable.ic_arrow_down), null
                        )

                        binding.monthsRecycler.gone()

                        val calendar = Calendar.getInstance()
                        val currentYear = calendar.get(Calendar.YEAR)
                        // Flags the current year only if the list contains it. Flags already set
                        // on other years are not cleared here.
                        AppConfig.years.find { it.year == currentYear.toString() }?.selected = true

                        yearAdapter = YearAdapter(
                            AppConfig.years,
                            this

                        )

                        binding.yearsRecycler.adapter = yearAdapter
                        // Scrolls to the last entry of AppConfig.years.
                        binding.yearsRecycler.scrollToPosition(AppConfig.years.size - 1)
                    }
                }
            }

        }

        // Draws the grid for the current month with no day picked. buildCalendar returns without
        // drawing when the fragment has no activity.
        buildCalendar(selectedEvent.get(Calendar.MONTH), selectedEvent.get(Calendar.YEAR), null)

        val currentMonth = Calendar.getInstance()
        val month = currentMonth.get(Calendar.MONTH)

        val c = Calendar.getInstance()

        // Calendar.MONTH runs from 0 for January to 11 for December and is used directly as the
        // index into AppConfig.months.
        binding.monthText.text = AppConfig.months[month].name
        binding.yearText.text = c[Calendar.YEAR].toString()


    }

    /**
     * Leaves exactly one year flagged. The month comes from whichever month is flagged, or the
     * current month when none is.
     */
    override fun onYearSelected(position: Int, year: String) {
        for (i in AppConfig.years.indices) {
            AppConfig.years[i].selected = i == position
        }

        var index = -1
        for (i in AppConfig.months.indices) {
            if (AppConfig.months[i].selected) {
                index = i
                break
            } else {
                index = -1
            }
        }
        binding.yearText.text = year
        binding.yearsRecycler.gone()


        // If the year text is not a number, the list position is used as the year.
        buildCalendar(if (index == -1) Calendar.getInstance().get(Calendar.MONTH) else index, year.toIntOrNull() ?: position, null)

        yearAdapter?.notifyDataSetChanged()
    }
    /**
     * When a month is tapped, only that month stays flagged. The year comes from the first flagged
     * year, or from yearText when no year is flagged, and then the list hides and the grid is
     * rebuilt.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onOptionClick(position: Int) {
        AppConfig.months.forEachIndexed { index, option ->
            option.selected = index == position
        }
        var yearIndex = -1
        val yearPos = AppConfig.years.indexOfFirst { it.selected }
        if (yearPos != -1) {
            for (i in AppConfig.years.indices) {
                if (AppConfig.years[i].selected) {
                    yearIndex = AppConfig.years[i].year.toIntOrNull() ?: i
                    break
                }
            }
        } else {
            // toInt throws NumberFormatException when yearText holds no number.
            yearIndex = binding.yearText.text.toString().toInt()
        }
        binding.monthText.text = AppConfig.months[position].name
        binding.monthsRecycler.gone()


        buildCalendar(position, yearIndex, null)

        adapter.notifyDataSetChanged()
    }
    /**
     * Builds one flat list for a 7-column grid: seven weekday letters starting from Sunday, blank
     * cells up to the month's first weekday, then the day numbers. A non-null startedDay is passed
     * on as the selected day and also sets the age label.
     */
    fun buildCalendar(monthIndex: Int, year: Int, startedDay: Int?) {
        if (activity == null) return
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MONTH, monthIndex)
        calendar.set(Calendar.YEAR, year)

        val weekDays = listOf("S", "M", "T", "W", "T", "F", "S")

        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // DAY_OF_WEEK is 1 for Sunday. So a month starting on Wednesday (4) gets 3 blank cells,
        // and its day 1 lands under the fourth letter.
        val firstDayOfMonth = calendar.get(Calendar.DAY_OF_WEEK) - 1

        val numberOfDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val daysList = mutableListOf<String>()

        daysList.addAll(weekDays)


        // blank cells before the first weekday of the month
        for (i in 0 until firstDayOfMonth) {
            daysList.add("")
        }


        for (day in 1..numberOfDays) {
            daysList.add(day.toString())
        }
        val today = java.util.Calendar.getInstance()

        // Today's day number when the shown month and year are today's, otherwise -1. DayAdapter
        // receives it as a string, such as "-1".
        val currentDate = if (
            today.get(java.util.Calendar.MONTH) == monthIndex &&
            today.get(java.util.Calendar.YEAR) == year
        ) today.get(java.util.Calendar.DAY_OF_MONTH) else -1


        // A new adapter is created on every rebuild, with this sheet as its datePicker.
        dayAdapter = DayAdapter(
            days = ArrayList(daysList),
            currentDay = currentDate.toString(),
            selectedDay = startedDay,
            datePicker = this

        )

        // A picked day sets the age shown and returned on confirm, counted as in onViewCreated.
        if (startedDay != null) {
            val picked = Calendar.getInstance().apply { set(year, monthIndex, startedDay) }
            var age = today.get(Calendar.YEAR) - picked.get(Calendar.YEAR)
            if (today.get(Calendar.DAY_OF_YEAR) < picked.get(Calendar.DAY_OF_YEAR)) age--
            binding.yearLabel.text = "$age year"
        }
        // Seven columns, so each row of the list is one week lined up under the weekday letters.
        binding.daysRecycler.layoutManager = GridLayoutManager(activity, 7)
        binding.daysRecycler.adapter = dayAdapter


    }

}
