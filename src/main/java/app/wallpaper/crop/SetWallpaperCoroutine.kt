package app.wallpaper.crop

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets [bitmap] as wallpaper (run on IO): mode 1 the home screen, 2 the lock screen, 3 both. A
 * failure shows the "something went wrong" toast.
 */
suspend fun setWallpaperCoroutine(mode: Int, wallpaperManager: WallpaperManager?, bitmap: Bitmap, fragment: CropFragment) {
    val which = when (mode) {
        1 -> WallpaperManager.FLAG_SYSTEM
        2 -> WallpaperManager.FLAG_LOCK
        else -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
    }
    try {
        wallpaperManager?.setBitmap(bitmap, null, true, which)
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            fragment.context?.let { Toast.makeText(it, R.string.something_went_wrong, Toast.LENGTH_SHORT).show() }
        }
    }
}
