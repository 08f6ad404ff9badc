/*
 * Opens the player screen for one search result. The result at the given adapter position is
 * looked up in the fragment's full animals list, and that index goes to the player destination in
 * a Bundle, with "All" as type and category.
 */
package app.search2

import android.os.Bundle
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ui.adlayout.findNavController

class NavigateToSoundAction(private val adapter: SearchResultsAdapter, private val position: Int) :
    () -> Unit {
    override fun invoke() {
        // The bounds and null check stop a position that no longer fits the current result list
        // from being read.
        if (position >= 0 && position < adapter.sounds.size && adapter.sounds[position] != null) {
            adapter.fragment?.apply {
                val soundsModel = adapter.sounds[position] ?: return
                hideKeyboard()
                // The player position is the index in animals, not in the search results. It is
                // -1 when the sound is not there.
                val indexOf = animals.indexOf(soundsModel)
                val bundle = Bundle().apply {
                    putInt("position", indexOf)
                    putString("type", "All")
                    putBoolean("fromHome", false)
                    putString("category", "All")
                }
                // Navigating only while the search screen is current keeps a repeated tap from
                // navigating again once the player is already showing.
                if (findNavController()?.currentDestination?.id == R.id.searchFragment) {
                    findNavController()?.navigate(R.id.playerFragment, bundle, null)
                }
            }
        }
    }
}
