package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favWallpapers.ui

import extensions.ActivityHelper
import extensions.ViewVisibility
import logging.DebugLog
import preferences.AppPreferences
import adapters.WallpaperAdapter
import actions.FragmentClickAction
import ads.AdManager
import bindings.FragmentBinding
import playback.PlayerState
import base.BaseFragment
import viewmodel.WallpaperViewModel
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
 * With categoryIndex 0 the fragment lists every favorite wallpaper; any other value lists only
 * favorites whose category matches the category at that index in wallpaperCategories.
 */
class NewFavWallpaperFragment(val categoryIndex: Int = 0) : BaseFragment() {

    private val wallpaperViewModel: WallpaperViewModel by activityViewModels()

    /**
     * Built on first access, which must happen while the fragment is attached, because the !!
     * throws when context is null.
     */
    private val adapter by lazy {
        context?.let { ctx ->
            WallpaperAdapter().apply {
                this.context = ctx
                this.items = ArrayList()
                this.selectedItems = ArrayList()
                this.preferences = AppPreferences(ctx)
            }
        }!!
    }

    var binding: FragmentBinding? = null
    private val animalViewModel: AnimalViewModel by activityViewModels()

    /**
     * Each fragment instance owns its own player, which onPause pauses.
     */
    val mediaPlayer = MediaPlayer()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment, container, false)

        // Every child view looked up below is required by the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view) ?: missingView(R.id.recycler_view)
        val addCategoryLayout = view.findViewById<ConstraintLayout>(R.id.addCategoryLayout) ?: missingView(R.id.addCategoryLayout)
        val closeButton = view.findViewById<ImageView>(R.id.close_button) ?: missingView(R.id.close_button)
        val imageButton6 = view.findViewById<ImageView>(R.id.imageButton6) ?: missingView(R.id.imageButton6)
        val layout = view.findViewById<LinearLayout>(R.id.layout) ?: missingView(R.id.layout)
        val clickView = view.findViewById<TextView>(R.id.subtitle_text) ?: missingView(R.id.subtitle_text)
        val titleText = view.findViewById<TextView>(R.id.textView) ?: missingView(R.id.textView)
        val subtitleText = view.findViewById<TextView>(R.id.title_text) ?: missingView(R.id.title_text)
        val textView2 = view.findViewById<TextView>(R.id.textView3) ?: missingView(R.id.textView3)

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

    fun getAdapter(): WallpaperAdapter {
        return adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cleanUp()
        binding = null
    }


    /**
     * The shared PlayerState player is stopped before super.onPause, so no sound keeps playing
     * once the fragment leaves the foreground.
     */
    override fun onPause() {
        Log.i("checkinplaying", "onPause:" + PlayerState.player?.isPlaying() + "  ")

        PlayerState.player?.stopPlayback()
        PlayerState.player?.stopSound()

        super.onPause()
        Log.i("checkinplaying", "onPause: 1")

        mediaPlayer.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)


        // Removing request codes 12 and 16 from the arguments means a recreated view for the same
        // fragment no longer sees them.
        val requestCode = arguments?.getInt("requestCode")
        if (requestCode == 12 || requestCode == 16) {
            arguments?.remove("requestCode")
        }

        activity?.let { ActivityHelper.prepare(it) }
        PlayerState.currentIndex = -1
        binding?.clickView?.setOnClickListener(
            ActivityHelper.DebouncedClickListener(null, 600L, "", FragmentClickAction(this))
        )

        // A pending destroy runs once here; clearing the reference and the flag stops a second
        // destroy on the next view creation.
        if (AdManager.adDestroyPending) {
            AdManager.adView?.destroy()
            AdManager.adView = null
            AdManager.adDestroyPending = false
        }

        // The adapter gets its fragment reference before it is attached to the list.
        getAdapter().fragment = this
        binding?.recyclerView?.adapter = getAdapter()
        // This collection is tied to the fragment's lifecycle; collectLatest drops the handling of
        // an older list when a newer one arrives.
        lifecycleScope.launch {
            animalViewModel.repository.getFavoriteWallpapers().collectLatest { it ->
                if (categoryIndex == 0) {
                    if (it!!.isNotEmpty()) {
                        getAdapter().items.clear()

                        // The adapter receives a copied list, so it never holds the emitted list
                        // itself.
                        getAdapter().items.addAll(ArrayList(it))
                        getAdapter().notifyDataSetChanged()
                        binding?.recyclerView?.adapter = getAdapter()
                    } else {


                        val string2 = resources.getString(R.string.empty_string)
                        val string = resources.getString(R.string.no_items_in_favorites)
                        // Show the empty favorites message
                        binding?.apply {
                            // The two strings are joined with a single space.
                            titleText.text = "$string $string2"
                            ViewVisibility.show(layout)
                            ViewVisibility.show(titleText)
                            ViewVisibility.show(clickView)
                            ViewVisibility.hide(subtitleText)
                            ViewVisibility.hide(recyclerView)
                        }
                    }
                } else {
                    DebugLog.log(this, "CheckFavList1 : " + it)
                    val filteredList = it?.filter {
                        // categoryIndex must be a valid index into wallpaperCategories; with index
                        // 2, only favorites whose category equals the third category's categoryId
                        // are kept.
                        it.category == (animalViewModel.wallpaperCategories.value as List<CategoryListWallpaperModel>)[categoryIndex].categoryId
                    }
                    if (filteredList!!.isNotEmpty()) {

                        getAdapter().items.clear()
                        getAdapter().items.addAll(ArrayList(filteredList))
                        getAdapter().notifyDataSetChanged()
                    } else {


                        val string1 = resources.getString(R.string.no_items_in)
                        val subText = (animalViewModel.wallpaperCategories.value as List<CategoryListWallpaperModel>)[categoryIndex].categoryName
                        // Show the empty message for this category
                        binding?.apply {
                            subtitleText.text = "$string1 $subText"
                            ViewVisibility.show(layout)
                            ViewVisibility.hide(titleText)
                            ViewVisibility.hide(clickView)
                            ViewVisibility.show(subtitleText)
                            ViewVisibility.hide(recyclerView)
                        }
                    }
                    DebugLog.log(this, "CheckFavList : " + filteredList)
                    // The adapter is reattached after every emission, whether or not the filtered
                    // list is empty.
                    binding?.recyclerView?.adapter = getAdapter()
                }
            }
        }

    }

}
