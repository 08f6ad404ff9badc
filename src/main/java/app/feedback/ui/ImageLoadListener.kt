/*
 * A Glide request listener that only prints load failures and otherwise leaves all handling to
 * Glide.
 */
package app.feedback.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        exception?.printStackTrace()
        // Returning false lets Glide still apply its usual error handling to the target.
        return false
    }

    override fun onResourceReady(
        t: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Returning false lets Glide set the drawable on the target as usual.
        return false
    }
}
