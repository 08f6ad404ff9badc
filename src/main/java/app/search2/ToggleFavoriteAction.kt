/*
 * Toggles a search result's favourite state from its row. The icon's selected flag decides the
 * direction, the fragment's btnFav is called on both paths, and the adapter's selectedSounds list
 * is updated to match.
 */
package app.search2

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

class ToggleFavoriteAction(
    private val position: Int,
    private val holder: SearchResultsAdapter.SearchViewHolder,
    private val adapter: SearchResultsAdapter
) : () -> Unit {
    override fun invoke() {

        if (holder.favoriteIcon.isSelected) {
            holder.favoriteIcon.isSelected = false
            adapter.fragment?.apply {
                btnFav(adapter.sounds[position])
            }
            // Matching by name rather than by identity finds the entry even when selectedSounds
            // holds a different object for the same sound.
            val findItem = adapter.selectedSounds.find {
                it.name == adapter.sounds[position].name
            }
            if (findItem != null) {
                holder.favoriteIcon.setImageResource(R.drawable.ic_fav)
                adapter.selectedSounds.remove(findItem)
            }
        } else {
            holder.favoriteIcon.isSelected = true
            adapter.fragment?.apply {
                btnFav(adapter.sounds[position])
            }
            holder.favoriteIcon.setImageResource(R.drawable.fav_selected)
            adapter.selectedSounds.add(adapter.sounds[position])
        }
    }
}
