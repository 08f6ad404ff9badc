/*
 * Collects the favorites flow from the fragment's view model repository and copies each emitted
 * list into the fragment's sounds. It then rebuilds the sound list and jumps to startPosition,
 * loading a 5 by 5 pixel image into imageFilter. An empty emission also hides the ad and auto-play
 * views and pops the back stack. The list changes run on the caller's dispatcher, and the view
 * calls are switched to the main one.
 */
package veltetec

import app.ui.adlayout.findNavController
import app.ui.adlayout.makeGone
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import android.graphics.drawable.Drawable
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class AllFavoritesLoader(private val fragment: VelteTecFragment) {

    /**
     * Suspends while the favorites flow keeps emitting, and each emission goes to
     * FavoritesCollector.emit.
     */
    suspend fun load() {
        fragment.viewModel.favRepository.getFavorites().collect(FavoritesCollector(fragment))
    }

    private class FavoritesCollector(private val fragment: VelteTecFragment) : FlowCollector<List<SoundsModel>> {
        override suspend fun emit(value: List<SoundsModel>) {
            // Cleared first so that sounds holds only the latest emission.
            fragment.sounds.clear()
            if (!value.isNullOrEmpty()) {
                for (item in value) {
                    fragment.sounds.add(item)
                }
            } else {
                // No favorites: hide the player controls and leave the screen
                withContext(Dispatchers.Main) {
                    fragment.bindingVelteTec.nativeAdsLayout.makeGone()
                    fragment.bindingVelteTec.switchAutoPlay.makeGone()
                    fragment.bindingVelteTec.tvauto.makeGone()
                    // The code after this block still runs even when the back stack has been
                    // popped.
                    fragment.findNavController()?.popBackStack()
                }
            }
            // Runs for an empty list too, so setupSoundList then gets an empty list; it receives
            // the fragment's own sounds list, not a copy.
            withContext(Dispatchers.Main) {
                fragment.sounds?.let {
                    fragment.setupSoundList(it)
                    // With 6 favorites and startPosition 2, it scrolls to item 2 and loads that
                    // item's second image URL; with an empty list, no startPosition of 0 or more
                    // gets past this check.
                    if (fragment.startPosition!! < fragment.sounds.size) {
                        fragment.bindingVelteTec.apply { recyclerView.scrollToPosition(fragment.startPosition!!) }
                        try {
                            fragment.context?.let {
                                // Builds the request only while the fragment has a context, and
                                // any exception thrown while building it is caught and dropped.
                                Glide.with(it)
                                    .load(RetrofitClient.mediaUrl(fragment.sounds[fragment.startPosition!!].imageUrl[1]))
                                    .dontAnimate()
                                    .override(5, 5)
                                    .listener(object : RequestListener<Drawable> {
                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable>,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Returning false from both callbacks leaves the
                                            // target to Glide's usual handling.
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
