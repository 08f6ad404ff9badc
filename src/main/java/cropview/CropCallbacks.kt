package cropview

import android.graphics.Bitmap

/** A failed image load of the crop view (LoadImageTask). */
interface ErrorListener {
    fun onError(e: Exception)
}

/** The result of CropImageView.cropImage: the cropped bitmap, or why there is none. */
interface ImageLoadListener {
    fun onError(e: Exception)
    fun onLoaded(b: Bitmap)
}

/** CropImageView.cropImage could not read its source image. */
interface ErrorCallback {
    fun onError(e: Exception)
}
