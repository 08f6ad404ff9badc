/*
 * Collects the repository's sound lists and applies each one on the main thread, because adapter
 * updates must not run on the IO dispatcher the collector is launched on.
 */
package jallavex

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun moreClickCoroutine(fragment: HomeFragment2, position: Int) {
    fragment.viewModel.repository.getSounds().collect { newData ->
        withContext(Dispatchers.Main) {
            updateSoundsCoroutine(fragment, newData, position)
        }
    }
}
