/*
 * Decodes the image behind a content URI on the calling thread, then posts either the bitmap to
 * the crop view or the failure to the listener through the main looper.
 */
package cropview

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.simpleCropView.CropImageView
import java.io.IOException

/** Reads the image at [uri] into [cropView]; run on its executor. A failure reaches [listener]. */
class LoadImageTask(
    private val cropView: CropImageView,
    private val uri: Uri?,
    private val listener: ErrorListener
) : Runnable {
    override fun run() {
        val main = Handler(Looper.getMainLooper())
        try {
            // A null uri, a null stream or data BitmapFactory cannot decode all end in the
            // IOException below. An exception from openInputStream reaches the same catch.
            val bitmap = uri?.let { cropView.context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
                ?: throw IOException("Cannot read image $uri")
            main.post { cropView.setImageBitmap(bitmap) }
        } catch (e: Exception) {
            main.post { listener.onError(e) }
        }
    }
}
