/*
 * Loads the fragment's image in two stages. First Glide downloads fragment.path to a file on the
 * calling dispatcher and stores its Uri in fragment.fileUri. Then, on the main thread, Glide
 * displays that Uri in the binding's crop view. CropFragment.isImageLoaded becomes true only when
 * the display succeeds, and the no-wallpaper callbacks read it. Any failure cancels the progress
 * timer, pops the back stack and dismisses the loading dialog.
 */
package app.wallpaper.crop

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import app.ui.adlayout.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadImageCoroutine(
    context: Context,
    fragment: CropFragment
) {
    try {
        // Cleared first so that a pending or failed load reads as no wallpaper to the other
        // callbacks.
        CropFragment.isImageLoaded = false
        // get() throws on a failed download, so the display step is skipped and the screen is left
        // as on a failed decode (below).
        fragment.fileUri = Glide.with(context)
            .download(fragment.path)
            .submit()
            .get()
            .let { file -> Uri.fromFile(file) }
        // Glide's into() and the fragment's views must be used on the main thread.
        withContext(Dispatchers.Main) {
            Glide.with(context).load(fragment.fileUri)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        CropFragment.isImageLoaded = true
                        val loadingDialog = fragment.loadingDialog
                        if (loadingDialog != null && loadingDialog.isShowing) {
                            // Set before dismissing so that DismissNavigationListener does not pop
                            // the back stack when the dialog closes.
                            fragment.isBusy = true
                            fragment.viewModel
                            fragment.loadingDialog?.dismiss()
                        }
                        // Returning false lets Glide still put the drawable into the crop view.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The elapsed time is reset to 0 before the timer is finished and
                        // cancelled.
                        fragment.viewModel.elapsedTime = 0L
                        fragment.progressTimer?.onFinish()
                        fragment.progressTimer?.cancel()
                        fragment.findNavController()?.popBackStack()
                        fragment.loadingDialog?.dismiss()
                        fragment.isBusy = false
                        return false
                    }
                })
                .into(fragment.binding!!.cropView)
        }
    } catch (e: Exception) {
        // This also covers exceptions from the display step; the UI cleanup is switched to the
        // main thread.
        withContext(Dispatchers.Main) {
            fragment.progressTimer?.cancel()
            fragment.findNavController()?.popBackStack()
            fragment.loadingDialog?.dismiss()
        }
    }
}
