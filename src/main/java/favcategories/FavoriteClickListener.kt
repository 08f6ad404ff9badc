/*
 * Navigates from the favourite categories screen to the favourites destination when invoked.
 */
package favcategories

import app.ui.adlayout.findNavController
import app.ui.binding.NativeAdListBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.fav_category.FavCategoriesFragment

/** The favourite categories screen's empty text: opens the favourites. */
class FavoriteClickListener(
    private val binding: NativeAdListBinding,
    private val fragment: FavCategoriesFragment
) : () -> Unit {
    override fun invoke() {
        // With no nav controller the call does nothing. navigate throws if favoriteScreen cannot
        // be reached from the current destination.
        fragment.findNavController()?.navigate(R.id.favoriteScreen)
    }
}
