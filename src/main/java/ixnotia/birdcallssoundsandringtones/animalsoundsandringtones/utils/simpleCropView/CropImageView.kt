package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.simpleCropView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import cropview.ErrorCallback
import cropview.ImageLoadListener
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The wallpaper screen's crop view (CropFragment). It shows the image set on it (a bitmap or
 * drawable, e.g. by Glide, or a URI read by cropview.LoadImageTask on [executor]), turns it by
 * quarter turns ([setMode]) and crops its frame, the centred part of the image that
 * [setInitialFrameScale] gives, to a new bitmap ([cropImage]).
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /** Image loads and crops run here, one at a time, off the main thread. */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()
        private set
    private val mainHandler = Handler(Looper.getMainLooper())
    private var frameScale = 1f

    /** Degrees the shown image is turned from its source. */
    private var angle = 0

    /** The frame's side as a part of the image's; outside (0, 1] the frame is the whole image. */
    fun setInitialFrameScale(scale: Float) {
        frameScale = if (scale > 0f && scale <= 1f) scale else 1f
    }

    /** Turns the image: modes 1, 2, 3 by 90, 180, 270 degrees clockwise, 4, 5, 6 the other way. */
    fun setMode(mode: Int) {
        val degrees = ROTATIONS.getOrNull(mode - 1) ?: return
        val shown = drawable?.toBitmap() ?: return
        angle = (angle + degrees) % 360
        setImageBitmap(rotate(shown, degrees))
    }

    /**
     * Crops the frame to a new bitmap on [executor]; [listener] gets it (or the error) on the main
     * thread. With a [sourceUri] the frame is cut from that image, read at full size and turned as
     * shown, and [errorCallback] hears when it can't be read; without one, from the shown image.
     */
    fun cropImage(sourceUri: Uri?, listener: ImageLoadListener, errorCallback: ErrorCallback) {
        val shown = drawable?.toBitmap()
        val turn = angle
        executor.execute {
            val source = try {
                if (sourceUri == null) shown else rotate(read(sourceUri), turn)
            } catch (e: Exception) {
                mainHandler.post { errorCallback.onError(e) }
                return@execute
            }
            try {
                val cropped = crop(source ?: throw IllegalStateException("No image to crop"))
                mainHandler.post { listener.onLoaded(cropped) }
            } catch (e: Exception) {
                mainHandler.post { listener.onError(e) }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view attached again gets a new executor for the one its detach shut down.
        if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        executor.shutdown()
    }

    private fun read(uri: Uri): Bitmap =
        context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
            ?: throw IOException("Cannot read image $uri")

    private fun rotate(image: Bitmap, degrees: Int): Bitmap = if (degrees == 0) image else
        Bitmap.createBitmap(image, 0, 0, image.width, image.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)

    /** Always a new bitmap, so the caller may recycle it without touching the shown one. */
    private fun crop(image: Bitmap): Bitmap {
        val width = (image.width * frameScale).toInt().coerceAtLeast(1)
        val height = (image.height * frameScale).toInt().coerceAtLeast(1)
        val left = (image.width - width) / 2
        val top = (image.height - height) / 2
        val cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(cropped).drawBitmap(image, Rect(left, top, left + width, top + height), Rect(0, 0, width, height), null)
        return cropped
    }

    companion object {
        private val ROTATIONS = intArrayOf(90, 180, 270, -90, -180, -270)
    }
}
