/*
 * Watches AppConfig.animalsState and, for each non-empty list it emits, fills the fragment's sound
 * list, scrolls it to startPosition and loads a 5 by 5 pixel image of that animal into
 * imageFilter. All fragment and view work is switched to the main dispatcher.
 */
package veltetec

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import app.config.AppConfig
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AllAnimalsBackgroundLambda(private val fragment: VelteTecFragment) {

    /**
     * Suspends while the flow keeps emitting, and each emission re-runs the whole setup.
     */
    suspend fun load() {
        AppConfig.animalsState.collect { animals ->
            withContext(Dispatchers.Main) {
                // A null or empty emission changes nothing, so the earlier list, scroll and image
                // stay.
                if (!animals.isNullOrEmpty()) {
                    // The fragment keeps a mutable copy, while setupSoundList gets the emitted
                    // list itself.
                    fragment.sounds = animals.toMutableList()
                    fragment.setupSoundList(animals)
                    // startPosition must be non-null or !! throws; with 4 animals, startPosition 4
                    // skips both steps, while with 5 animals it scrolls to item 4.
                    if (fragment.startPosition!! < animals.size) {
                        fragment.bindingVelteTec.apply { recyclerView.scrollToPosition(fragment.startPosition!!) }
                        try {
                            fragment.context?.let {
                                // Builds the request only while the fragment has a context; it
                                // passes the second imageUrl entry through RetrofitClient.mediaUrl
                                // and loads it at 5 by 5 pixels with no fade.
                                Glide.with(it)
                                    .load(RetrofitClient.mediaUrl(animals[fragment.startPosition!!].imageUrl[1]))
                                    .dontAnimate()
                                    .override(5, 5)
                                    .listener(object : RequestListener<Drawable> {
                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable>,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Returning false lets Glide handle the failure for
                                            // the target as usual.
                                            e?.printStackTrace()
                                            return false
                                        }

                                        override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable>,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Returning false lets Glide set the drawable into
                                            // imageFilter itself.
                                            return false
                                        }
                                    })
                                    .into(fragment.bindingVelteTec.imageFilter)
                            }
                        }catch (e:Exception){

                        }
                    }
                }
            }
        }
    }
}
