/*
 * Receives each emitted list of sounds and uses it to fill the animal-of-the-day card on the home
 * fragment. If no animal of the day is set, it asks the view model to load one and stops for this
 * emission. Otherwise it shows the card with the matching sound's image, replaces
 * AppConfig.favorites with the sounds of the same category, and applies colors parsed from the
 * animal's settings. All view changes run on the main dispatcher, and fragment.binding must be
 * non-null while they run.
 */
package jallavex

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import app.config.AppConfig
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class AnimalOfDayCollector(private val fragment: HomeFragment) : FlowCollector<List<SoundsModel>> {
    override suspend fun emit(value: List<SoundsModel>) {
        handleAnimalList(value)
    }

    private suspend fun handleAnimalList(list: List<SoundsModel>) {
            // With no animal of the day, only a load is requested and the card is left as it was.
            if (AppConfig.animalOfDay == null) {
                withContext(Dispatchers.Main) {
                    fragment.viewModel.loadAnimalOfDay()
                }
                return // early return to avoid executing further logic
            } else {
                // The card is made visible only when the list holds a sound with the same id;
                // without a match, the steps below still set the texts and colors.
                val model = list.find { it.id == AppConfig.animalOfDay?.id }
                if (model != null) {
                    withContext(Dispatchers.Main) {

                        fragment.binding!!.cardView.makeVisible()
                        // Both branches load the first image URL, so the size check does not
                        // change what is shown.
                        if (model.imageUrl.size == 3) {
                            fragment.activity?.let {
                                Glide.with(it).load(RetrofitClient.mediaUrl(model.imageUrl[0])).into(fragment.binding!!.iconImage)
                            }
                        } else {
                            fragment.activity?.let {
                                Glide.with(it).load(RetrofitClient.mediaUrl(model.imageUrl[0])).into(fragment.binding!!.iconImage)
                            }
                        }
                    }

                }
            }

            // This is reached only if animalOfDay became null while the main-thread block above
            // was running, and in that case the card is hidden.
            if (AppConfig.animalOfDay == null) {
                withContext(Dispatchers.Main) {
                    fragment.binding!!.cardView.makeGone()
                }
                return
            }
            // Clearing before reassigning also empties the previous list object for anything still
            // holding it. The new list keeps the sounds whose category equals the animal's
            // category id, and the card click looks up positions in it.
            AppConfig.favorites.clear() // this should be mutable list
            AppConfig.favorites = list.filter { it.category == AppConfig.animalOfDay?.category?.id }.toMutableList()
            withContext(Dispatchers.Main) {

                fragment.binding!!.subtitleText.text = AppConfig.animalOfDay?.name
                fragment.binding!!.titleText.text = AppConfig.animalOfDay?.description
                // A valid textcolor such as "#FF0000" colors all three texts. A null value, or a
                // string that Color.parseColor rejects with IllegalArgumentException, falls back
                // to R.color.textColor.
                if (AppConfig.animalOfDay?.textcolor != null) {
                    try {
                        val parseTextColor = Color.parseColor(AppConfig.animalOfDay?.textcolor)
                        fragment.binding!!.subtitleText.setTextColor(ColorStateList.valueOf(parseTextColor))
                        fragment.binding!!.titleText.setTextColor(ColorStateList.valueOf(parseTextColor))
                        fragment.binding!!.hintText.setTextColor(ColorStateList.valueOf(parseTextColor))
                    } catch (e: IllegalArgumentException) {
                        fragment.binding!!.subtitleText.setTextColor(ColorStateList.valueOf(fragment.resources.getColor(R.color.textColor)))
                        fragment.binding!!.titleText.setTextColor(ColorStateList.valueOf(fragment.resources.getColor(R.color.textColor)))
                        fragment.binding!!.hintText.setTextColor(ColorStateList.valueOf(fragment.resources.getColor(R.color.textColor)))
                    }
                } else {
                    fragment.binding!!.subtitleText.setTextColor(ColorStateList.valueOf(fragment.resources.getColor(R.color.textColor)))
                    fragment.binding!!.titleText.setTextColor(ColorStateList.valueOf(fragment.resources.getColor(R.color.textColor)))
                    fragment.binding!!.hintText.setTextColor(ColorStateList.valueOf(fragment.resources.getColor(R.color.textColor)))
                }

                // The tint is null when color is missing or cannot be parsed, which selects the
                // gray fallback below.
                val backgroundTint: Int? = AppConfig.animalOfDay?.color?.let { try { Color.parseColor(it) } catch (e: IllegalArgumentException) { null } }
                // Set the background color for divider and cardBackground
                if (backgroundTint != null) {
                    // The divider fades left to right from the tint to fully transparent (0), and
                    // the card gets the solid tint.
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(backgroundTint, 0)
                    ).also {
                        fragment.binding!!.divider.background = it
                        fragment.binding!!.cardView.setCardBackgroundColor(backgroundTint)
                    }
                } else {
                    // The fallback fades from opaque gray to transparent, and the card background
                    // uses R.color.textColor.
                    GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0xFF999999.toInt(), 0)
                    ).also {
                        fragment.binding!!.divider.background = it
                        fragment.binding!!.cardView.setCardBackgroundColor(fragment.resources.getColor(R.color.textColor))
                    }
                }
            }
    }
}
