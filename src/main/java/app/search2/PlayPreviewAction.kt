/*
 * Stops the shared audio player held by SearchFragment, marks the result at the given position as
 * not playing, and redraws that row so its play state updates.
 */
package app.search2

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment

class PlayPreviewAction(private val adapter: SearchResultsAdapter, private val position: Int) :
    () -> Unit {
    override fun invoke() {
        if (position >= 0 && position < adapter.sounds.size && adapter.sounds[position] != null) {
            SearchFragment.audioPlayer?.stop()
            SearchFragment.audioPlayer?.pause()
            adapter.sounds[position].isPlaying = false
            adapter.notifyItemChanged(position)
        }
    }
}
