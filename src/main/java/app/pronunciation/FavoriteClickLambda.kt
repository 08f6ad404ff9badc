/*
 * Handles a click on the favourite action. With a named sound it reports "fav" through
 * onRingtoneSelected and runs FavoriteToggleCoroutine; otherwise it shows a toast and closes the
 * sheet.
 */
package app.pronunciation

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteClickLambda(
    private val activity: FragmentActivity,
    private val dialog: MainBottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        val sound = dialog.sound
        if (sound != null && !sound.name.isNullOrEmpty() && dialog.sound!!.name != "") {
            dialog.onRingtoneSelected?.invoke("fav")
            // lifecycleScope ties the toggle to the dialog's lifecycle, so the work is cancelled
            // if the dialog is destroyed before it finishes.
            dialog.lifecycleScope.launch(Dispatchers.IO) {
                FavoriteToggleCoroutine(activity = activity, dialog = dialog).run()
            }
        } else {
            Toast.makeText(activity, "No Ringtone Found", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
    }
}
