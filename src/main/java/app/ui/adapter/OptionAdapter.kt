/*
 * Shows a list of MonthEntry options as text rows, highlights entries whose selected flag is set,
 * and reports taps by position through OptionClickListener to an optional OptionClickHandler. The
 * owner fills options and sets the selected flags. The adapter never changes them, so a tap only
 * restyles rows after the owner updates the entries and notifies the adapter.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import date.MonthEntry
import app.ui.binding.FooterTextBinding

class OptionAdapter(val clickHandler: OptionClickHandler? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled by the owner, and read directly by getItemCount and by every bind.
     */
    val options = ArrayList<MonthEntry>()

    inner class OptionViewHolder(val binding: FooterTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OptionViewHolder(
            FooterTextBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as OptionViewHolder
        viewHolder.binding.apply {
            val context = footerText.context
            val optionName = options[position].name
            footerText.text = optionName
            val isSelected = options[position].selected
            if (isSelected) {
                footerText.setBackgroundResource(R.drawable.bg_button)
                val colorWhite = context.resources.getColor(R.color.white)
                footerText.setTextColor(colorWhite)
            } else {
                // Resetting the background to none and the text to alphaBlack undoes the selected
                // style on a recycled row.
                footerText.setBackgroundResource(0)
                val colorBlack = context.resources.getColor(R.color.alphaBlack)
                footerText.setTextColor(colorBlack)
            }
            val clickListener = OptionClickListener(this@OptionAdapter, position)
            root.setOnClickListener(clickListener)
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    interface OptionClickHandler {
        fun onOptionClick(index: Int)
    }
}
