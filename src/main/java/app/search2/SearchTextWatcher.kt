/*
 * Filters search results each time the query text changes. afterTextChanged rebuilds the
 * fragment's searchList from animals, hands the matches to the adapter, and then shows or hides
 * the emoji group. An empty query shows the full animals list and hides the group, while a
 * non-empty query with no matches shows it. The other two TextWatcher callbacks do nothing.
 */
package app.search2

import android.text.Editable
import android.text.TextWatcher
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.binding.ComposeBarBinding

class SearchTextWatcher(
    private val fragment: SearchFragment,
    private val binding: ComposeBarBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val fragment = fragment
        fragment.apply {
            // Clearing first means searchList never keeps matches from an earlier query, and it
            // stays empty when the query is empty.
            searchList.clear()
            if (editable.isNullOrEmpty()) {
                // Search query is empty
            } else {
                // Keep sounds whose name without extension contains the query, ignoring case
                val iterator: Iterator<SoundsModel?> = animals.iterator()
                while (iterator.hasNext()) {
                    val next: SoundsModel? = iterator.next()
                    // substringBeforeLast returns the whole name when there is no dot. So
                    // "crow.mp3" is matched as "crow", and the query "mp3" does not match it.
                    if (next != null && next.name.substringBeforeLast(".")
                            .contains(editable.toString(), ignoreCase = true)
                    ) {
                        searchList.add(next)
                    }
                }
                // The query is passed lowercased, while the matching above ignores case.
                searchAdapter.updateSearchResults(editable.toString().lowercase(), searchList)
            }
        }
        val binding = binding
        if (!editable.isNullOrEmpty()) {
            // Search query is not empty
            if (fragment.searchList.isNotEmpty()) {
                binding.emojiGroup.makeGone()
            } else {
                binding.emojiGroup.makeVisible()
            }
        } else {
            // Search query is empty
            binding.emojiGroup.makeGone()
            // With an empty query, the adapter gets the unfiltered animals list rather than the
            // empty searchList.
            fragment.searchAdapter.updateSearchResults("", fragment.animals)
        }
    }
}
