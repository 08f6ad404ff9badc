package app.wallpaper.crop

import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.ui.binding.CropScreenBinding

class NoWallpaperFoundLambda(
    private val wallpaperBinding: CropScreenBinding,
    private val fragment: CropFragment
) : () -> Unit {

    /**
     * Once the image has loaded (isImageLoaded), the crop view switches to mode 4.
     * Otherwise a toast is shown and the screen is left.
     */
    override fun invoke() {
        if (CropFragment.isImageLoaded) {
            wallpaperBinding.cropView.setMode(4)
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
