package viewmodels

import adapters.FavWallpaperAdapter
import androidx.lifecycle.ViewModel
import app.favorite.FavoriteAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModelWallpaper

/**
 * State the favourites screen shares with its pages: the page on screen's favourites and list
 * adapter per tab (ringtones, wallpapers), and what is selected of them.
 */
class WallpaperViewModel : ViewModel() {
    val selectedSounds = ArrayList<SoundsModel>()
    val selectedWallpapers = ArrayList<SoundsModelWallpaper>()
    var allSounds: List<SoundsModel> = ArrayList()
    var allWallpapers: List<SoundsModelWallpaper> = ArrayList()
    var soundsAdapter: FavoriteAdapter? = null
    var wallpapersAdapter: FavWallpaperAdapter? = null
}
