/*
 * Glide listener that sets the shared SoundsAdapter.playbackInProgress flag whenever an image
 * loads and prints failures, without consuming either event.
 */
package app.sounds.ui

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadReadyListenerAlt : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Set on each ready image and never reset here.
        SoundsAdapter.playbackInProgress = true
        // Returning false lets Glide still deliver the drawable to the target.
        return false
    }

    override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        error?.printStackTrace()
        return false
    }

}
