package favorite

import adapters.FavoriteAdapter
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import ads.InterstitialManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.parent.ui.FavoriteParentFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import viewmodels.WallpaperViewModel

// The favourites screen's loaders, run on its lifecycleScope (IO); the activity's view models are
// looked up on the main thread.

private fun FavoriteParentFragment.sharedAnimalViewModel() =
    ViewModelProvider(requireActivity())[AnimalViewModel::class.java]

private fun FavoriteParentFragment.sharedFavoriteViewModel() =
    ViewModelProvider(requireActivity())[WallpaperViewModel::class.java]

/** The screen shows no ad of its own: the interstitial of the screens after it is preloaded. */
suspend fun FavoriteParentFragment.loadAds() {
    val activity = activity ?: return
    withContext(Dispatchers.Main) {
        InterstitialManager.loadInterstitial(activity, activity.getString(R.string.admob_interstitial_with_tips_no_ru))
    }
}

/** The favourite sounds and wallpapers that selection (select all) works on. */
suspend fun FavoriteParentFragment.loadSounds() {
    val repository = withContext(Dispatchers.Main) { sharedAnimalViewModel().repository }
    val sounds = repository.soundsFlow().first()
    val wallpapers = repository.getFavoriteWallpapers().first()
    withContext(Dispatchers.Main) {
        sharedFavoriteViewModel().allSounds = sounds
        sharedFavoriteViewModel().allWallpapers = wallpapers
    }
}

/**
 * Follows the favourites and the categories while the screen lives: the selectable lists stay in
 * step with the table, and there is one category tab (and page) per category, "All" first.
 */
suspend fun FavoriteParentFragment.observeFavorites() {
    val animalViewModel = withContext(Dispatchers.Main) { sharedAnimalViewModel() }
    val repository = animalViewModel.repository
    combine(animalViewModel.categories, repository.soundsFlow(), repository.getFavoriteWallpapers()) { c, s, w ->
        Triple(c, s, w)
    }.collect { (categories, sounds, wallpapers) ->
        withContext(Dispatchers.Main) {
            sharedFavoriteViewModel().allSounds = sounds
            sharedFavoriteViewModel().allWallpapers = wallpapers
            val tabs = FavoriteParentFragment.tabLayout ?: return@withContext
            val names = categories.map { it.categoryName }.ifEmpty { listOf("All") }
            if ((0 until tabs.tabCount).map { tabs.getTabAt(it)?.tag } != names) {
                tabs.removeAllTabs()
                names.forEach { name ->
                    val tab = tabs.newTab().setTag(name)
                        .setCustomView(LayoutInflater.from(tabs.context).inflate(R.layout.item_fav_tab, tabs, false))
                    tab.customView?.findViewById<TextView>(R.id.title)?.text = name
                    tabs.addTab(tab, false)
                }
                view?.findViewById<ViewPager2>(R.id.viewPager)?.let { pager ->
                    (pager.adapter as? FavoriteAdapter)?.notifyDataSetChanged()
                    tabs.selectTab(tabs.getTabAt(pager.currentItem.coerceAtMost(names.size - 1)))
                }
            }
        }
    }
}
