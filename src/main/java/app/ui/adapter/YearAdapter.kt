/*
 * Shows a list of YearEntry values as text labels and highlights the selected ones. A tapped
 * label's position and year text go through YearClickListener to an optional
 * YearSelectionListener. The years list is the caller's own list object, so changes the caller
 * makes to it show up on the next bind.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import date.YearEntry
import app.ui.binding.LabelTextBinding

/**
 * The adapter never changes selected flags, so a tap restyles labels only after the owner updates
 * the entries and notifies the adapter.
 */
class YearAdapter(
    val years: ArrayList<YearEntry>,
    val listener: YearSelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface YearSelectionListener {
        fun onYearSelected(position: Int, year: String)
    }

    inner class YearViewHolder(val binding: LabelTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return YearViewHolder(
            LabelTextBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as YearViewHolder
        viewHolder.binding.apply {
            labelText.text = years[position].year
            val context = labelText.context
            if (years[position].selected) {
                labelText.setBackgroundResource(R.drawable.bg_button)
                val colorWhite = context.resources.getColor(R.color.white)
                labelText.setTextColor(colorWhite)
            } else {
                // Clearing the background and colour undoes a previous selected style on a
                // recycled label.
                labelText.setBackgroundResource(0)
                val colorBlack = context.resources.getColor(R.color.alphaBlack)
                labelText.setTextColor(colorBlack)
            }
            labelText.setOnClickListener(YearClickListener(this@YearAdapter, position))
        }
    }

    override fun getItemCount(): Int {
        return years.size
    }
}
