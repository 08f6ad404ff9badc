/*
 * Implements Glide's RequestListener for Drawable loads so that a failed image load leaves a stack
 * trace in the log.
 */
package app.search2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Only failures are acted on, by printing the error. The success callback does nothing.
 */
class GlideImageListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        e?.printStackTrace()
        // Returning false lets Glide go on with its usual failure handling, such as showing any
        // error drawable on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // False lets Glide deliver the loaded drawable to the target as usual.
        return false
    }
}
