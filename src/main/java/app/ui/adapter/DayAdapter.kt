/*
 * Renders a calendar grid of day cells from a list of day strings, where blank strings are empty
 * cells. The first seven entries are styled as header labels. Each later cell can show today's
 * marker or the selected-day marker, and forwards taps to DayClickListener, which rebuilds the
 * calendar through the picker sheet.
 */
package app.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.rallarel.MonthYearPickerSheet
import app.ui.binding.HeaderTextBinding

/**
 * currentDay is matched as text against each entry, while selectedDay is matched as a number after
 * the entry is parsed. A null selectedDay marks no cell.
 */
class DayAdapter(
    val days: ArrayList<String>,
    val currentDay: String,
    val selectedDay: Int?,
    val datePicker: MonthYearPickerSheet?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class DayViewHolder(val binding: HeaderTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DayViewHolder(
            HeaderTextBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DayViewHolder
        viewHolder.binding.apply {
            // Positions 0 to 6 get grey bold text and no click listener, so tapping them does
            // nothing.
            if(position < 7){
                titleText.setTextColor(0xff888888.toInt())
                titleText.setTypeface(null, Typeface.BOLD)
            }else{
                titleText.setTextColor(Color.BLACK)
                titleText.setTypeface(null, Typeface.NORMAL)
                // Clearing the background first keeps a recycled cell from showing an old circle.
                titleText.setBackgroundResource(0)
                if(days[position].isNotEmpty() && days[position] == currentDay){
                    titleText.setBackgroundResource(R.drawable.bg_circle_solid_white_stroke_gradient)
                }
                if(days[position].isNotEmpty()){
                    val dayInt = days[position].toInt()
                    // This check runs after the current-day check, so when today is also selected
                    // (for example currentDay "14" and selectedDay 14), the selected circle and
                    // white text win.
                    if(selectedDay != null && dayInt == selectedDay){
                        titleText.setBackgroundResource(R.drawable.bg_circle_solid_gradient)
                        titleText.setTextColor(Color.WHITE)
                    }
                }
                root.setOnClickListener(DayClickListener(this@DayAdapter,position))
            }
            titleText.text = days[position]
        }
    }

    override fun getItemCount(): Int {
        return days.size
    }
}
