/*
 * Replaces the adapter's selected sounds with a copy of each non-null list the repository emits;
 * emissions that arrive while the adapter is null are dropped.
 */
package jallavex

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment2

internal suspend fun attachViewCollector(fragment: HomeFragment2) {
    // Suspends until the flow completes or the caller is cancelled.
    fragment.viewModel.repository.getSounds().collect { newData ->
        val adapter = fragment.adapter
        if (adapter != null && newData != null) {
            adapter.selectedSounds = newData.toMutableList()
        }
    }
}
