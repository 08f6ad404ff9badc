package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.wallpaperChange

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment

import callback.CropHost

class WallpaperChangeReceiver() : BroadcastReceiver() {

    var cropHost: CropHost? = null
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i("wallpaperChanged", "onReceive:" + intent + " ")
        if (Intent.ACTION_WALLPAPER_CHANGED == intent?.action) {
            // An open crop screen registers a receiver that holds it (cropHost); the manifest's
            // receiver has none, so there the broadcast is only logged.
            cropHost?.let {
                // cropHost must be a CropFragment, since any other CropHost makes this cast throw.
                val cropFragment = it as CropFragment
                cropFragment.wallpaperChanged?.postValue(true)
            }
        }
    }


}
