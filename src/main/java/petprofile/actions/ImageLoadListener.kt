/*
 * Glide request listener for the pet image in UpdatePetFragment. A successful load is only logged
 * and left to Glide, while a failure is logged and replaced with a bundled placeholder drawable.
 */
package petprofile.actions

import android.graphics.drawable.Drawable
import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.petProfile.fragments.UpdatePetFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    private val fragment: UpdatePetFragment
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Log.d("checkingImageUpdate", "onResourceReady: ")
        // Returning false lets Glide set the drawable on
        // the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        e?.printStackTrace()
        Log.d("checkingImageUpdate", "onLoadFailed:${e?.rootCauses} ")
        // Returning true tells Glide the failure is already handled, so Glide skips its own
        // failure handling on the target and this placeholder stays.
        fragment.binding.petImageView.setImageResource(R.drawable.image_pet_1)
        return true
    }
}
