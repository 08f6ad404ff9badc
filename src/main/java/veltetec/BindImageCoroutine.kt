/*
 * Loads a sound row's cover image with Glide: a row with exactly three imageUrl entries uses the
 * second entry, and any other row gets the bundled placeholder. The request is built on the
 * caller's dispatcher, and only into() runs on the main dispatcher, so this can be called from a
 * background coroutine.
 */
package veltetec

import android.util.Log
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import com.bumptech.glide.Glide
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import app.ui.binding.MediaControlsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindImageCoroutine(
    holder: AnimalSoundsAdapter.SoundViewHolder,
    adapter: AnimalSoundsAdapter,
    binding: MediaControlsBinding
) {
    // A position outside adapter.animals, for example -1 or animals.size, loads nothing.
    if (holder.position >= 0 && holder.position < adapter.animals.size) {
        val data = adapter.animals
        Log.i("checkingData", "bindData: " + data[holder.position].imageUrl)
        if (data[holder.position].imageUrl.size == 3) {
            // A three-entry list whose middle entry is null or empty sets nothing, not even the
            // placeholder.
            if (data[holder.position].imageUrl[1] != null && data[holder.position].imageUrl[1] != "") {
                val requestManager =
                    Glide.with(adapter.context)
                        .load(RetrofitClient.mediaUrl(data[holder.position].imageUrl[1]))
                        .dontAnimate()
                withContext(Dispatchers.Main){
                    requestManager.into(binding.coverImage)
                }
            }
        } else {
            val requestManager =
                Glide.with(adapter.context)
                    .load(R.drawable.placeholder)
                    .dontAnimate()
            withContext(Dispatchers.Main){
                requestManager.into(binding.coverImage)
            }
        }
    }
}
