/*
 * Two RecyclerView adapters for the change-UI screen. PaletteAdapter draws one swatch per entry,
 * frames the one at selectedIndex, and reports taps by position without changing the selection
 * itself. ThemeViewPagerAdapter shows one image resource per page. Both read their data at bind
 * time, so callers must notify after changing items or selectedIndex.
 */
package changeui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import palette.MenuPaletteEntry

/** One palette entry of the change-UI screen. */
data class ClockListViewAdapter(val entry: MenuPaletteEntry)

/** The change-UI palette: one swatch per entry, the one at [selectedIndex] framed; a tap tells [clickListener]. */
class PaletteAdapter : RecyclerView.Adapter<PaletteAdapter.PaletteViewHolder>() {
    interface OnPaletteClickListener {
        fun onPaletteClick(index: Int)
    }

    var items = ArrayList<ClockListViewAdapter>()
    /**
     * Not bounded by the list; an index outside 0 until items.size frames no swatch.
     */
    var selectedIndex = 0
    var clickListener: OnPaletteClickListener? = null

    class PaletteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.palette_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PaletteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_palette, parent, false))

    override fun onBindViewHolder(holder: PaletteViewHolder, position: Int) {
        holder.image.setImageResource(items[position].entry.image)
        holder.itemView.isSelected = position == selectedIndex
        holder.itemView.setBackgroundColor(if (position == selectedIndex) Color.parseColor("#FFFFB300") else Color.TRANSPARENT)
        // bindingAdapterPosition is read when the tap happens, not when the row was bound, so a
        // row that moved reports its current place; it can be RecyclerView.NO_POSITION (-1) once
        // the row is gone.
        holder.itemView.setOnClickListener { clickListener?.onPaletteClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = items.size
}

/** The change-UI pager: one background per page. */
class ThemeViewPagerAdapter(private val images: List<Int>) : RecyclerView.Adapter<ThemeViewPagerAdapter.PageViewHolder>() {
    class PageViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_theme_page, parent, false) as ImageView)

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) = holder.image.setImageResource(images[position])

    override fun getItemCount() = images.size
}
