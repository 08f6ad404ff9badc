/*
 * Glide listener for the badge load made when the list is empty. It prints the stack trace of a
 * failed load and never takes over an event.
 */
package app.favorite

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PlaceholderRequestListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        e?.printStackTrace()
        // Returning false keeps Glide's normal handling, so the target still gets any error
        // drawable.
        return false
    }
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // False here too, so Glide sets the loaded drawable on the target as usual.
        return false
    }
}
