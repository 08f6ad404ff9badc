/*
 * Observes string download states and switches on them. Only the downloaded state reads
 * AnimalListFragment.downloadingState; paused, failed and any other string lead to no action.
 */
package app.sounds.ui

import androidx.lifecycle.Observer
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_list.AnimalListFragment

class DownloadStateObserver(private val fragment: AnimalListFragment) : Observer<String> {
    override fun onChanged(state: String) {
        when (state) {
            "downloaded" -> {
                val status = AnimalListFragment.downloadingState
            }
            "paused" -> {
            }
            "failed" -> {
            }
        }
    }
}
