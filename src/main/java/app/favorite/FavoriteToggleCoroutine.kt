package app.favorite

import androidx.fragment.app.FragmentActivity
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favRingtones.ui.FavoriteFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes the sound from the favorites, then shows a toast and refreshes the list on the main thread.
 */
suspend fun FavoriteFragment.removeFavoriteAndRefresh(soundName: String, activity: FragmentActivity) {
    // An empty name is ignored, so nothing is removed and no toast is shown.
    if (soundName == "") return

    val animalViewModel = MainActivity.getInstance().animalViewModel

    animalViewModel.removeFavorite(soundName)

    // The toast and the list refresh touch views, so they run on the main thread after the removal
    // has returned.
    withContext(Dispatchers.Main) {
        Toast.makeText(activity, "Animal Removed from Favorite", Toast.LENGTH_SHORT)
            .show()
        adapter.notifyDataSetChanged()
    }
}
