/*
 * Shows search results as text rows, colours the first place the current query occurs in each row,
 * and reports a tapped row's text to an optional SearchResultListener. updateResults swaps in a
 * new list and query together, so rows bound afterwards are highlighted against the query that
 * produced them.
 */
package app.ui.adapter

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adlayout.DebouncedClickListener
import app.ui.binding.ThumbnailTextBinding

class SearchAdapter(val listener: SearchResultListener? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<String>()
    /**
     * Set only through updateResults, and read by onBindViewHolder for every row.
     */
    var query = ""

    inner class SearchViewHolder(val binding: ThumbnailTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchViewHolder(
            ThumbnailTextBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SearchViewHolder
        viewHolder.binding.apply {
            val tv = textView
            tv.text = items[position]
            tv.setOnClickListener(DebouncedClickListener(null, 600L, "") {
                // The lambda reads items at click time, so it reports whatever entry sits at this
                // position in the list at that moment.
                listener?.onSearchResult(items[position])
            })
            val input = items[position]
            val search = query
            // Only the lowercased copy is searched, and the query is compared as given. Dropping a
            // trailing period does not move earlier characters, so the found offsets also fit the
            // original text: "Blue Jay." with query "jay" gives start 5 and end 8, colouring
            // "Jay".
            val formattedInput = input.lowercase().removeSuffix(".")
            if (formattedInput.contains(search)) {
                val startIndex = formattedInput.indexOf(search)
                val endIndex = startIndex + search.length
                val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(tv.text)
                try {
                    val customHighlight = Color.rgb(250, 189, 59)
                    val colorSpan = ForegroundColorSpan(customHighlight)
                    spannable.setSpan(
                        colorSpan, startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (ex: Exception) {
                    // An error from setSpan is logged, and the row keeps its text without the
                    // colour.
                    Log.d("Tlogs", ": ${ex.message}")
                }
                tv.text = spannable
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the whole list and the query, then redraws every row. The call can throw if the
     * list is mid-layout, so the error is logged and the redraw is posted to run afterwards.
     */
    fun updateResults(query: String, searchedList: List<String>) {
        items.clear()
        items.addAll(searchedList)
        this.query = query
        try {
            notifyDataSetChanged()
        } catch (ex: Exception) {
            Log.d("Tlogs", ": ${ex.message}")
            Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
        }
    }

    interface SearchResultListener {
        fun onSearchResult(searchedItem: String)
    }
}
