package adapters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favRingtones.ui.FavoriteFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favWallpapers.ui.NewFavWallpaperFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.parent.ui.FavoriteParentFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

/**
 * Pages of the favourites screen's "ringtone" or "wallpaper" tab: one per category tab, "All" (index
 * 0) first, each listing that category's favourites.
 */
class FavoriteAdapter(private val fragment: FavoriteParentFragment, private val type: String) :
    FragmentStateAdapter(fragment) {

    private val categories
        get() = ViewModelProvider(fragment.requireActivity())[AnimalViewModel::class.java].categories.value

    // Before the categories are known only the "All" page exists.
    override fun getItemCount(): Int = maxOf(1, categories.size)

    // Each page gets the screen's own arguments (a reminder's "requestCode"), which it consumes once.
    override fun createFragment(position: Int): Fragment =
        (if (type == "wallpaper") NewFavWallpaperFragment(position) else FavoriteFragment(position))
            .apply { arguments = fragment.arguments }
}
