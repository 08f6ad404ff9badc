/*
 * Shows the user's favourite wallpapers for one page of the favourites screen. Page index 0 shows
 * every favourite, and any other index shows only the favourites whose category matches the
 * category at that index. onCreateView builds the binding. onViewCreated attaches the adapter and
 * collects the repository's favourites flow, and each list it emits either refills the adapter or
 * shows an empty message. While the page is resumed, its adapter is handed to the activity-scoped
 * WallpaperViewModel, and cleanUp drops that link when the view is destroyed.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favWallpapers.ui

import app.billing2.RussiaTimeZoneChecker
import app.prefs.PreferencesManager
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.adlayout.showSystemBars
import adapters.FavWallpaperAdapter
import actions.FavoriteBackAction
import ads.AdHolder
import bindings.FragmentBinding
import base.BaseFragment
import viewmodels.WallpaperViewModel
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.categoryModels.CategoryListWallpaperModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. A fragment
 * recreated that way starts with index 0, and onCreate then restores the saved index.
 */
class NewFavWallpaperFragment(val categoryIndex: Int = 0) : BaseFragment() {

    // Kept in the saved state so a recreated fragment keeps the index it was created with.
    private var pageIndex = categoryIndex

    /**
     * Scoped to the activity, so the same instance is shared with the other fragments of that
     * activity.
     */
    private val wallpaperViewModel: WallpaperViewModel by activityViewModels()

    /**
     * Built on first access, which must happen while the fragment is attached, because the !!
     * throws when context is null.
     */
    // Its JVM getter is renamed so that it does not clash with getAdapter() below.
    @get:JvmName("lazyAdapter")
    private val adapter by lazy {
        context?.let { ctx ->
            FavWallpaperAdapter().apply {
                this.context = ctx
                this.items = ArrayList()
                this.selectedItems = ArrayList()
                this.preferences = PreferencesManager(ctx)
            }
        }!!
    }

    var binding: FragmentBinding? = null
    private val animalViewModel: AnimalViewModel by activityViewModels()

    /**
     * Created with the fragment rather than the view, so it outlives view recreation. It is paused
     * in onPause and released only in onDestroy.
     */
    val mediaPlayer = MediaPlayer()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment, container, false)

        // Every child view looked up below is required by the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // missingView returns Nothing, so each lookup below is typed as non-null, and a layout
        // without one of these ids fails here rather than later.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view) ?: missingView(R.id.recycler_view)
        val addCategoryLayout = view.findViewById<ConstraintLayout>(R.id.addCategoryLayout) ?: missingView(R.id.addCategoryLayout)
        val closeButton = view.findViewById<ImageView>(R.id.close_button) ?: missingView(R.id.close_button)
        val imageButton6 = view.findViewById<ImageView>(R.id.imageButton6) ?: missingView(R.id.imageButton6)
        val layout = view.findViewById<LinearLayout>(R.id.layout) ?: missingView(R.id.layout)
        val clickView = view.findViewById<TextView>(R.id.subtitle_text) ?: missingView(R.id.subtitle_text)
        val titleText = view.findViewById<TextView>(R.id.textView) ?: missingView(R.id.textView)
        val subtitleText = view.findViewById<TextView>(R.id.title_text) ?: missingView(R.id.title_text)
        val textView2 = view.findViewById<TextView>(R.id.textView3) ?: missingView(R.id.textView3)

        // The root is cast to ConstraintLayout, so a layout whose root is any other type throws
        // ClassCastException.
        binding =
            FragmentBinding(
                view as ConstraintLayout,
                recyclerView,
                layout,
                clickView,
                titleText,
                subtitleText
            )

        return view
    }

    /**
     * The first call creates the lazy adapter.
     */
    fun getAdapter(): FavWallpaperAdapter {
        return adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved value overrides the constructor argument. If the key is absent, the constructor
        // argument is kept.
        savedInstanceState?.let { pageIndex = it.getInt("categoryIndex", categoryIndex) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("categoryIndex", pageIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while wallpaperViewModel can still be compared against this page's adapter, before
        // the binding is dropped.
        cleanUp()
        binding = null
    }

    override fun onDestroy() {
        // Released only here, so the player must not be used after onDestroy.
        mediaPlayer.release()
        super.onDestroy()
    }


    override fun onPause() {
        Log.i("checkinplaying", "onPause:" + RussiaTimeZoneChecker.sharedPlayer?.isPlaying + "  ")

        // Stops the player shared through RussiaTimeZoneChecker whenever this page leaves the
        // foreground. Both calls do nothing when no shared player is set.
        RussiaTimeZoneChecker.sharedPlayer?.stop()
        RussiaTimeZoneChecker.sharedPlayer?.pause()

        super.onPause()
        Log.i("checkinplaying", "onPause: 1")

        mediaPlayer.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)


        // A requestCode of 12 or 16 is removed from the arguments, so a later recreation of the
        // view does not read it again.
        val requestCode = arguments?.getInt("requestCode")
        if (requestCode == 12 || requestCode == 16) {
            arguments?.remove("requestCode")
        }

        activity?.let { showSystemBars(it) }
        // Reset each time the view is created, so the shared playingIndex starts at -1 for this
        // list.
        RussiaTimeZoneChecker.playingIndex = -1
        // clickView is made visible in the empty all-favourites message, and tapping it runs
        // FavoriteBackAction through the debounced listener.
        binding?.clickView?.setOnClickListener(
            DebouncedClickListener(null, 600L, "", FavoriteBackAction(this))
        )

        // A pending destroy of the shared ad view is carried out once here, and the flag is
        // cleared so later views skip it.
        if (AdHolder.adDestroyPending) {
            AdHolder.adView?.destroy()
            AdHolder.adView = null
            AdHolder.adDestroyPending = false
        }

        // The adapter gets its fragment before the recycler view starts binding items.
        getAdapter().fragment = this
        binding?.recyclerView?.adapter = getAdapter()
        // This collection is tied to the view's lifecycle; collectLatest drops the handling of
        // an older list when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            animalViewModel.repository.getFavoriteWallpapers().collectLatest { it ->
                if (pageIndex == 0) {
                    // A null emission throws here because of the !! operator.
                    if (it!!.isNotEmpty()) {
                        // Clearing before addAll replaces the old list on each emission instead of
                        // appending to it, so items are not duplicated.
                        getAdapter().items.clear()

                        getAdapter().items.addAll(ArrayList(it))
                        getAdapter().notifyDataSetChanged()
                        binding?.recyclerView?.adapter = getAdapter()
                        binding?.apply {
                            layout.makeGone()
                            recyclerView.makeVisible()
                        }
                    } else {


                        val string2 = resources.getString(R.string.empty_string)
                        val string = resources.getString(R.string.no_items_in_favorites)
                        // Show the empty favorites message
                        binding?.apply {
                            // The no_items_in_favorites text and the empty_string text are joined
                            // by a space.
                            titleText.text = "$string $string2"
                            layout.makeVisible()
                            titleText.makeVisible()
                            clickView.makeVisible()
                            subtitleText.makeGone()
                            recyclerView.makeGone()
                        }
                    }
                } else {
                    Log.i("checkFavList", "CheckFavList1 : " + it)
                    val filteredList = it?.filter {
                        // Keeps the favourites whose category equals the categoryId of the
                        // category at pageIndex. For example, pageIndex 2 compares against the
                        // third category in the list. The cast and index need wallpaperCategories
                        // to hold a list with more than pageIndex entries, otherwise this throws.
                        it.category == (animalViewModel.wallpaperCategories.value as List<CategoryListWallpaperModel>)[pageIndex].categoryId
                    }
                    if (filteredList!!.isNotEmpty()) {

                        getAdapter().items.clear()
                        getAdapter().items.addAll(ArrayList(filteredList))
                        getAdapter().notifyDataSetChanged()
                        binding?.apply {
                            layout.makeGone()
                            recyclerView.makeVisible()
                        }
                    } else {


                        val string1 = resources.getString(R.string.no_items_in)
                        // Reads the same category entry as the filter, here taking its name for
                        // the message.
                        val subText = (animalViewModel.wallpaperCategories.value as List<CategoryListWallpaperModel>)[pageIndex].categoryName
                        // Show the empty message for this category
                        binding?.apply {
                            // The text becomes the no_items_in text, a space, and then the
                            // category name.
                            subtitleText.text = "$string1 $subText"
                            layout.makeVisible()
                            titleText.makeGone()
                            clickView.makeGone()
                            subtitleText.makeVisible()
                            recyclerView.makeGone()
                        }
                    }
                    Log.i("checkFavList", "CheckFavList : " + filteredList)
                    // Both the filled branch and the empty branch reattach the adapter.
                    binding?.recyclerView?.adapter = getAdapter()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The page on screen hands its list to the favourites screen's selection controls.
        wallpaperViewModel.wallpapersAdapter = getAdapter()
        // Applies the view model's selectedWallpapers, so selections kept in the view model show
        // on this page too.
        getAdapter().updateSelection(wallpaperViewModel.selectedWallpapers)
    }

    /** The view is gone: the favourites screen no longer works on this page's list. */
    private fun cleanUp() {
        // The identity check clears the link only if this page still owns it. If another page took
        // it over in its own onResume, that page keeps the link.
        if (wallpaperViewModel.wallpapersAdapter === adapter) wallpaperViewModel.wallpapersAdapter = null
    }
}
