/*
 * Opens the set_wallpaper destination only while SoundsAdapter.playbackInProgress is true;
 * otherwise it shows the "No Wallpaper Found" toast. The bundle carries animalImage 0, an optional
 * "path" built with RetrofitClient.mediaUrl, and soundTitle as "from". The AdHolder ad view is
 * cleared and navigation happens only while the dialog is added, but the sheet is dismissed either
 * way.
 */
package app.pronunciation

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import ads.AdHolder
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import app.sounds.ui.SoundsAdapter
import app.ui.adlayout.findNavController

class SetWallpaperLambda(
    private val activity: FragmentActivity,
    private val dialog: MainBottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        if (SoundsAdapter.playbackInProgress) {
            val bundle = Bundle()
            bundle.putInt("animalImage", 0)
            val sound = dialog.sound
            val soundTitle = dialog.soundTitle

            // A three-entry imageUrl supplies its third entry. The "animalFav" fallback is tried
            // only otherwise, and with neither (or no image at all), no "path" is set.
            if (sound != null && sound.imageUrl?.size == 3) {
                bundle.putString("path", RetrofitClient.mediaUrl(sound.imageUrl!![2]))
            } else if (soundTitle == "animalFav") {
                // For example, with soundTitle "animalFav" and a one-entry imageUrl, that entry
                // becomes the path; an empty list adds nothing.
                sound?.imageUrl?.firstOrNull()?.let { bundle.putString("path", RetrofitClient.mediaUrl(it)) }
            }

            bundle.putString("from", soundTitle)
            if (dialog.isAdded) {
                AdHolder.adView?.destroy()
                AdHolder.adLoaded = false
                AdHolder.adView = null
                dialog.findNavController()?.navigate(R.id.set_wallpaper, bundle, null)
            }
            dialog.dismiss()
        } else {
            Toast.makeText(activity, "No Wallpaper Found", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
    }
}
