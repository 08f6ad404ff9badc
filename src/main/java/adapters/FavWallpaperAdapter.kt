package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PreferencesManager
import com.bumptech.glide.Glide
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModelWallpaper
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favWallpapers.ui.NewFavWallpaperFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.parent.ui.FavoriteParentFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Grid of a favourite-wallpapers page (NewFavWallpaperFragment; the favourites version of the
 * wallpaper adapter, apart from the wallpaper viewer's pager adapter). The page sets context, items
 * and preferences before use. In selection mode a tap selects or unselects a wallpaper.
 */
class FavWallpaperAdapter : RecyclerView.Adapter<FavWallpaperAdapter.WallpaperViewHolder>() {
    lateinit var context: Context
    var items = ArrayList<SoundsModelWallpaper>()
    var selectedItems = ArrayList<SoundsModelWallpaper>()
    lateinit var preferences: PreferencesManager
    var fragment: NewFavWallpaperFragment? = null

    class WallpaperViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WallpaperViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_fav_wallpaper, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        val wallpaper = items[position]
        holder.image.isSelected = selectedItems.any { it.name == wallpaper.name }
        Glide.with(holder.image).load(RetrofitClient.mediaUrl(wallpaper.imageUrl.firstOrNull()))
            .placeholder(R.drawable.placeholder).into(holder.image)
        holder.image.setOnClickListener {
            if (selectedItems.isNotEmpty()) {
                FavoriteParentFragment.instance?.toggleWallpaperSelection(
                    selectedItems.firstOrNull { it.name == wallpaper.name } ?: wallpaper
                )
            }
        }
    }

    /** Marks the wallpapers of [selection] (the favourites screen's selected ones) as selected. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection(selection: List<SoundsModelWallpaper>) {
        selectedItems = ArrayList(selection)
        notifyDataSetChanged()
    }

    /**
     * The selection-mode card's action: the selected wallpapers leave the favourites, their cells go
     * with the list the table sends next, and unselecting them one by one ends selection mode.
     */
    fun removeSelectedFromFavorites() {
        val removed = ArrayList(selectedItems)
        removed.forEach { FavoriteParentFragment.instance?.toggleWallpaperSelection(it) }
        val viewModel = MainActivity.getInstance().animalViewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            removed.forEach { viewModel.removeFavorite(it.name) }
        }
    }
}
