package search

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * SearchFragment's background block: keeps the rows' hearts in step with the favourites table by
 * collecting it into searchAdapter.selectedSounds for as long as the fragment's scope lives.
 */
class SearchBackgroundTask(
    private val fragment: SearchFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.animalViewModel.favRepository.favoritesFlow().collect { favourites ->
            withContext(Dispatchers.Main) {
                fragment.searchAdapter.selectedSounds.apply {
                    clear()
                    addAll(favourites)
                }
                fragment.searchAdapter.notifyDataSetChanged()
            }
        }
    }
}
