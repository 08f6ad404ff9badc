/*
 * Toggles whether the dialog's sound is a favourite. It decides by asking favRepository about the
 * sound name, not by reading sound.isFav. Repository calls run on the caller's dispatcher, and the
 * toasts switch to Dispatchers.Main. dialog.sound must be non-null, or the !! calls throw;
 * FavoriteClickLambda checks this before launching.
 */
package app.pronunciation

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import app.billing2.RussiaTimeZoneChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteToggleCoroutine(
    private val activity: FragmentActivity,
    private val dialog: MainBottomSheetDialog,
) {
    suspend fun run() {
        val viewModel = dialog.viewModel
        val animalName = dialog.sound!!.name
        val isFav = viewModel.favRepository.isFavorite(animalName)

        when {
            !isFav -> {
                // The flags are set on the object before addFavorite, so it arrives already marked
                // as a favourite and not playing.
                dialog.sound!!.isFav = true
                dialog.sound!!.isPlaying = false
                viewModel.addFavorite(dialog.sound!!)
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        activity,
                        "Animal Added to Favorite",
                        Toast.LENGTH_SHORT
                    ).show()
                    dialog.dismiss()
                }
            }

            else -> {
                viewModel.removeFavorite(animalName)
                withContext(Dispatchers.Main) {
                    RussiaTimeZoneChecker.sharedPlayer?.pause()
                    Toast.makeText(
                        activity,
                        "Animal Removed from Favorite",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                dialog.dismiss()
            }
        }
    }
}
