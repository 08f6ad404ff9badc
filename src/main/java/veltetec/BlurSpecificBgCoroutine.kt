/*
 * Finds the sound list for the category whose name equals the fragment's "type" argument. On the
 * main thread it then shows that list, scrolls to startPosition and loads a blurred background
 * image. The lookup runs on the caller's dispatcher, and only the UI work switches to
 * Dispatchers.Main. If no category matches, fragment.sounds keeps any earlier value.
 */
package veltetec

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import com.bumptech.glide.Glide
import app.config.AppConfig
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BlurSpecificBgCoroutine(private val fragment: VelteTecFragment) {
    suspend fun run() {

        // Requires categoriesState to hold a list, since a null value throws here.
        for(item in AppConfig.categoriesState.value!!) {
            if (item.name == fragment.arguments?.getString("type").toString()){

                val match = AppConfig.categorySoundsState.value.firstOrNull { item.id == it.catId }
                if (match != null) {
                    fragment.sounds = match.catList as MutableList<SoundsModel>
                    break
                }
            }
        }

        withContext(Dispatchers.Main) {
            with(fragment) {
                sounds?.let {
                    setupSoundList(it)
                    // startPosition must be non-null. For example, with 3 sounds a position of 3
                    // skips the scroll.
                    if (startPosition!! < sounds!!.size) {
                        bindingVelteTec.recyclerView.scrollToPosition(startPosition!!)
                    }

                    // Any exception is swallowed here, such as an out-of-range startPosition or an
                    // imageUrl with fewer than two entries.
                    try {
                        context?.let { ctx ->
                            // A 5x5 image stretched over the view serves as the blurred background.
                            Glide.with(ctx)
                                .load(RetrofitClient.mediaUrl(sounds!![startPosition!!].imageUrl[1]))
                                .dontAnimate()
                                .listener(ImageLoadListener())
                                .override(5, 5)
                                .into(bindingVelteTec.imageFilter)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
