/*
 * Shows one tab page of wallpapers and lets the user mark items as favorites. The page's index,
 * `position`, selects a category from the activity-scoped `AnimalViewModel`. An index equal to the
 * category count means the favorites tab, which is loaded separately. `toggleFavorite` updates the
 * repository on the IO dispatcher and copies the new `isFav` flag onto both the passed item and
 * the matching item in the shared category list. The view binding is built in `onCreateView` and
 * cleared in `onDestroyView`, and `position` is written to saved state and read back in
 * `onViewCreated` when the fragment is recreated.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.wallpaper.animals.ui

import adapters.AnimalAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModelWallpaper
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.categoryModels.CategoryListWallpaperModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.wallpaper.homeWallpaper.ui.WallpapersFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import databinding.WallpaperChildBinding
import extensions.hide
import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.DebugLog
import preferences.AppPreferences

@Suppress("UNCHECKED_CAST")
 class WallpaperChildFragment(private var position: Int=0 ): Fragment(){
    private val appPreferences by lazy { AppPreferences(context!!) }
     /**
      * Scoped to the hosting activity, so every tab page reads the same `categoryModels` and
      * `favoriteList` and sees the same `isFav` flag changes.
      */
     val viewModel: AnimalViewModel by activityViewModels()
    private var adapter: AnimalAdapter? = null
    private val layoutManager: StaggeredGridLayoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
    /**
     * Non-null only between `onCreateView` and `onDestroyView`, which is why every access goes
     * through `?.`.
     */
    private var binding: WallpaperChildBinding? = null



    /**
     * An empty name only shows a toast. Otherwise the repository lookup and the write run in a
     * coroutine on `lifecycleScope`, so this returns before the change is stored.
     */
    fun toggleFavorite(wallpaper: SoundsModelWallpaper ) {
        val animalName = wallpaper.name
        if (animalName.isNotEmpty()) {
            // The playing flag is cleared on the caller's thread, before the coroutine starts.
            if (wallpaper.isPlaying == true) {
                wallpaper.isPlaying = false
            }

                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val name = wallpaper.name
                        // The stored state decides the direction. A name that is already a
                        // favorite is removed and flagged false, and any other name is added and
                        // flagged true.
                        val isFavorite = viewModel.repository.isFavorite(name)

                        if (isFavorite) {
                            viewModel.repository.removeFavorite(name)
                            // On the favorites tab no category item exists at this position, so
                            // only the wallpaper itself is flagged.
                            val currentList = viewModel.categoryModels.value as List<CategoryListWallpaperModel>
                            // `getOrNull` gives null past the end. With 5 categories, position 5
                            // yields null, so `foundWallpaper` stays null.
                            val item = currentList.getOrNull(position)
                            val list = item?.categoryList

                            // Matches by name and takes only the first item with that name.
                            val foundWallpaper = list?.find {
                                wallpaper.name == it.name
                            }
                            foundWallpaper?.isFav = false
                            wallpaper.isFav = false
                            // Toasts must be shown on the main thread, so the call switches
                            // dispatchers.
                            withContext(Dispatchers.Main) {
                                Toast.makeText(context, "Animal Removed from Favorites", Toast.LENGTH_SHORT).show()
                            }

                        } else {
                            viewModel.repository.addFavorite(wallpaper)
                            val currentList = viewModel.categoryModels.value as List<CategoryListWallpaperModel>
                            val item = currentList.getOrNull(position)
                            val list = item?.categoryList

                            val foundWallpaper = list?.find {
                                wallpaper.name == it.name
                            }
                            foundWallpaper?.isFav = true
                            wallpaper.isFav = true
                            withContext(Dispatchers.Main) {
                                Toast.makeText(context, "Animal Added to Favorites", Toast.LENGTH_SHORT).show()
                            }

                        }

                    } catch (e: Exception) {
                        // Any exception from the repository or the cast is caught here. This
                        // main-thread block is empty, so only the stack trace is printed.
                        withContext(Dispatchers.Main) {

                        }
                        e.printStackTrace()
                    }
                }


        } else {
            // This runs synchronously on the calling thread, and nothing is launched.
            Toast.makeText(context, "No Ringtone Found", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        val root: View = inflater.inflate(R.layout.wallpaper_child, container, false)
        // Every required child view must exist; the first missing one is reported by its resource name
        var missingId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
        if (recyclerView != null) {
            missingId = R.id.imageView
            if (ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) != null) {
                missingId = R.id.linearLayout
                val linearLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.linearLayout)
                if (linearLayout != null) {
                    // The layout's root must be a `ConstraintLayout` for this cast to succeed.
                    val rootLayout = root as ConstraintLayout
                    // `imageView` is checked above but not passed to the binding; only the root,
                    // the grid and `linearLayout` are kept.
                    this.binding = WallpaperChildBinding(rootLayout, recyclerView, linearLayout)
                    return rootLayout
                }
            }
        }
        // `missingId` holds the last ID checked, so it names the first view that was not found.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here to stop it holding destroyed views.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save the current position
        outState.putInt("position", position)

        // Get the current tab text from the TabLayout using the position
        val tabText = WallpapersFragment.tabLayout?.getTabAt(position)?.text.toString()
        outState.putString("tabText", tabText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Falls back to the constructor value when the bundle has no "position" key.
            position = savedInstanceState.getInt("position", position)
        }



        // A new adapter is created each time the view is created, and the fragment itself is
        // passed to it.
        adapter = AnimalAdapter( requireActivity(),this)
        binding?.recyclerView?.adapter = adapter



        // `size` is only used for logging.
        val size = viewModel.favoriteList.value.size
        val currentItemPosition = position


        DebugLog.log(this, "convertedFavList111: $size" + ":::  $currentItemPosition" )
        // Categories fill indexes 0 to size−1. With 4 categories, indexes 0–3 are categories and
        // index 4 is the favorites tab.
        if ( position == viewModel.categoryModels.value.size){

            DebugLog.log(this, "Favorite Tab Data:222 " + currentItemPosition )
            lifecycleScope.launch(Dispatchers.IO) {
                loadFavoriteTab(this@WallpaperChildFragment)
            }
        }else{
            DebugLog.log(this, "Favorite Tab Data:else " + currentItemPosition )
            val animalSounds: List<SoundsModelWallpaper> = mutableListOf()
            val currentList = viewModel.categoryModels.value
            // Direct indexing, so `position` must be below the category count here. A larger value
            // throws.
            val item = currentList[position]
            val list = item.categoryList

            // `loadCategory` is launched whether or not the list is empty.
            lifecycleScope.launch(Dispatchers.IO) {
                loadCategory(this@WallpaperChildFragment, categoryList = list)
            }
            if (!list.isNullOrEmpty()) {
                (animalSounds as MutableList<SoundsModelWallpaper>).addAll(list)
                adapter?.let {
                    // Passes null as the commit callback, then `notifyDataSetChanged` forces every
                    // visible row to rebind.
                    it.differ.submitList(animalSounds, null)
                    it.notifyDataSetChanged()
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    // Receives the same list that was just submitted to the adapter.
                    loadList(this@WallpaperChildFragment, list = animalSounds)
                }

                Log.d("visibilitiesCheck", "getAnimalData: 3\n "+binding?.linearLayout?.isVisible.toString()+"\n"+binding?.recyclerView?.isVisible.toString() )
                // For a non-empty category the grid is shown and `linearLayout` hidden. The empty
                // branch below does the reverse.
                binding?.recyclerView?.show()
                binding?.linearLayout?.hide()

            }else{

                Log.d("visibilitiesCheck", "getAnimalData: 4\n "+binding?.linearLayout?.isVisible.toString()+"\n"+binding?.recyclerView?.isVisible.toString() )

                binding?.recyclerView?.hide()
                binding?.linearLayout?.show()

            }
        }
    }



}
