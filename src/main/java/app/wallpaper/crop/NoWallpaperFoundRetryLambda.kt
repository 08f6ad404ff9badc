/*
 * Runs an image-dependent step. When CropFragment.isImageLoaded is true, the crop view is switched
 * to mode 1. Otherwise it toasts "No Wallpaper Found", logs the home-return event if the screen
 * was opened from home, and pops the back stack.
 */
package app.wallpaper.crop

import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.ui.binding.CropScreenBinding

class NoWallpaperFoundRetryLambda(
    private val wallpaperBinding: CropScreenBinding,
    private val fragment: CropFragment
) : () -> Unit {

    override fun invoke() {
        if (CropFragment.isImageLoaded) {
            wallpaperBinding.cropView.setMode(1)
        } else {
            Toast.makeText(
                fragment.activity,
                "No Wallpaper Found",
                Toast.LENGTH_SHORT
            ).show()
            if (fragment.arguments?.getString("from") == "home") {
                wallpaperBinding.logAnalyticsEvent("home_scr_back_to_hs")
            }
            fragment.findNavController()?.popBackStack()
        }
    }
}
