package app.sounds.ui

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_list.AnimalListFragment

class DownloadStateObserver(private val fragment: AnimalListFragment) : (String) -> Unit {
    override fun invoke(state: String) {
        // Unlisted states are ignored; only "downloaded" reads the shared download state.
        when (state) {
            "downloaded" -> {
                val status = AnimalListFragment.downloadState
            }
            "paused" -> {
            }
            "failed" -> {
            }
        }
    }
}
