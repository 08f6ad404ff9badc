/*
 * Shows ThemeItem entries as tinted avatar cards with a name and an image. Selected items get a
 * blue tint and white text; others get a light tint and black text. Taps pass through
 * DebouncedClickListener and report the card's position to an optional OnItemClickListener. The
 * adapter never changes selected flags itself, so the owner must update items and notify the
 * adapter to move the highlight.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColorStateList
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import category.ThemeItem
import app.ui.adlayout.DebouncedClickListener
import app.ui.binding.AvatarBinding

class ThemeItemAdapter(val itemClickListener: OnItemClickListener? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<ThemeItem>()

    inner class ThemeViewHolder(val binding: AvatarBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThemeViewHolder(
            AvatarBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ThemeViewHolder
        val context = viewHolder.binding.contentLayout.context
        val isSelected = items[position].selected
        viewHolder.binding.apply {
            // Both branches set the tint and the text colour, so a recycled card never keeps the
            // previous item's selection style.
            if (isSelected) {
                contentLayout.backgroundTintList = getColorStateList(context, R.color.nav_bar_blue)
                nameText.setTextColor(getColorStateList(context, R.color.white))
            } else {
                contentLayout.backgroundTintList =
                    getColorStateList(context, R.color.light_background_blue)
                nameText.setTextColor(getColorStateList(context, R.color.black))
            }
            nameText.text = items[position].name
            val imageRes = items[position].imageRes
            avatarImage.setImageResource(imageRes)
            contentLayout.setOnClickListener(DebouncedClickListener(null, 600L, "") {
                // The position captured at bind time is passed, not the item itself.
                itemClickListener?.onItemClick(position)
            })
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
