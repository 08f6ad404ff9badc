/*
 * On a "fav" result, launches repository collection for the given position on the IO dispatcher
 * within the fragment's lifecycle scope, after cancelling any earlier collection.
 */
package jallavex

import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FavoriteResultHandler(
    private val fragment: HomeFragment2,
    private val position: Int
) : Function1<String, Unit> {
    private companion object {
        /**
         * Lives in the companion, so all handlers and fragments share one job; a new "fav" from
         * any of them cancels the others.
         */
        private var favoritesJob: Job? = null
    }

    override fun invoke(result: String) {
        // Any other result string is ignored.
        if (result == "fav") {
            // lifecycleScope cancels the collection when the fragment's lifecycle is destroyed; a
            // later "fav" result replaces it.
            favoritesJob?.cancel()
            favoritesJob = fragment.lifecycleScope.launch(Dispatchers.IO) {
                moreClickCoroutine(fragment, position)
            }
        }
    }
}
