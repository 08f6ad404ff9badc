/*
 * Shows the bottom-sheet dialog for one search result. When the dialog reports "fav", it collects
 * the favorites flow and copies each emitted list into the adapter's selected set, then refreshes
 * that row. The collecting job is held in a companion object, so every instance shares it, and
 * each new "fav" result cancels the collection that was running before.
 */
package app.search2

import android.os.Bundle
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OpenSoundSheetAction(private val adapter: SearchResultsAdapter, private val position: Int) :
    () -> Unit {
    private companion object {
        private var favoritesJob: Job? = null
    }

    override fun invoke() {
        if (position >= 0 && position < adapter.sounds.size && adapter.sounds[position] != null) {
            adapter.fragment?.apply {
                val soundsModel = adapter.sounds[position] ?: return
                hideKeyboard()
                val mainBottomSheetDialog = MainBottomSheetDialog(
                    soundsModel,
                    "search"
                ) { result ->
                    if (result == "fav") {
                        // Cancelling first keeps one collector alive; without it, each favourite
                        // result would add another collector that keeps updating the adapter.
                        favoritesJob?.cancel()
                        // The job runs in the fragment's lifecycleScope, so it ends with the
                        // fragment's lifecycle. The flow is read on IO, and the adapter is touched
                        // only on Main.
                        favoritesJob = lifecycleScope.launch(Dispatchers.IO) {
                            animalViewModel.favRepository.favoritesFlow()
                                .collect { listFav ->
                                    withContext(Dispatchers.Main) {
                                        searchAdapter.apply {
                                            // Clearing before adding replaces the set rather than
                                            // merging into it, and a null list leaves the set
                                            // empty.
                                            selectedSounds.clear()
                                            listFav?.let {
                                                selectedSounds.addAll(it)
                                            }
                                            // Only the row at the position captured when this
                                            // action was built is redrawn.
                                            notifyItemChanged(position)
                                        }
                                    }
                                }
                        }
                    }
                }
                val bundle = Bundle()
                bundle.putInt("animalImage", 0)
                // lastOrNull gives null when imageUrl is empty, so mediaUrl receives null in that
                // case.
                bundle.putString("path", RetrofitClient.mediaUrl(soundsModel.imageUrl.lastOrNull()))
                mainBottomSheetDialog.show(
                    requireActivity().supportFragmentManager,
                    "mainBottomSheetDialogFragment"
                )
            }
        }
    }
}
