/*
 * Shows a list of strings as clickable rows, drawing rows found in selectedItems with the selected
 * background and white text, and coloring the first occurrence of the search query in each name.
 * filter replaces the rows and the query, setSelectedItems replaces the selection, and both redraw
 * every row. Row clicks pass through a 600 ms debounced listener to ItemClickCallback, which reads
 * items by position when the click happens.
 */
package app.search

import android.os.Handler
import android.os.Looper
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ui.adlayout.DebouncedClickListener
import app.ui.binding.TextRowBinding
import java.util.Locale

class SearchResultAdapter(val listener: OnItemClickListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * ItemClickCallback reads this list at click time, so a click reports whatever the list holds
     * at that position at that moment.
     */
    val items = ArrayList<String>()
    private val selectedItems = ArrayList<String>()

    private var searchQuery: String = ""

    interface OnItemClickListener {
        fun onItemSelected(item: String)
    }

    inner class ItemViewHolder(val binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_text_row, parent, false)
        /**
         * A layout without R.id.textView fails here with a NullPointerException that names the
         * missing resource.
         */
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textView)
            )
        val binding = TextRowBinding(view as ConstraintLayout, textView)

        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        // Selection is matched by string equality, so every row with the same text is highlighted.
        if (selectedItems.contains(items[position])) {
            viewHolder.binding.textView.setBackgroundResource(R.drawable.btn_play_aru)
            viewHolder.binding.textView.setTextColor(Color.WHITE)
        } else {
            viewHolder.binding.textView.setBackgroundResource(R.drawable.bg_grey_white_transparent_with_stroke)
            viewHolder.binding.textView.setTextColor(Color.BLACK)
        }

        viewHolder.binding.textView.text = items[position]
        val debouncedClickListener = DebouncedClickListener(null, 600L, "", ItemClickCallback(this, position))
        viewHolder.binding.textView.setOnClickListener(debouncedClickListener)

        // For example, the item "Robin.MP3" becomes "robin", and the query "bin" gives indices 2
        // to 5, which colors "bin" in the displayed text.
        val itemName = items[position].lowercase(Locale.ROOT).substringBeforeLast(".")
        if (itemName.contains(searchQuery)) {
            val startIndex = itemName.indexOf(searchQuery)
            val endIndex = startIndex + searchQuery.length

            val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(viewHolder.binding.textView.text)

            // If setSpan throws, the error is logged and the row still gets the spannable, just
            // without the color.
            try {
                spannable.setSpan(
                    ForegroundColorSpan(Color.rgb(250, 189, 59)),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (ignored: Exception) {
                Log.d("Tlogs", ": " + ignored.message)
            }

            viewHolder.binding.textView.text = spannable
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filter(query: String, searchedList: List<String>) {
        items.clear()
        items.addAll(searchedList)
        searchQuery = query
        try {
            // If the synchronous notify throws, the error is logged and the same notify is posted
            // to the main looper to run later.
            notifyDataSetChanged()
        } catch (e: Exception) {
            Log.d("Tlogs", ": " + e.message)
            Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItems(selectedList: ArrayList<String>) {
        // The elements are copied, so later changes to the caller's list do not affect the rows
        // until this is called again.
        selectedItems.clear()
        selectedItems.addAll(selectedList)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
