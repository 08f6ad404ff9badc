/*
 * Shows the saved favourite sounds in a list: every favourite on page 0, or on any other page only
 * those whose category matches that page's category, and a message instead when nothing matches.
 * onCreateView checks and binds the child views, then onViewCreated attaches the adapter and
 * collects the repository's favourites flow for as long as the view lives. While resumed, the page
 * hands its adapter to the activity-scoped WallpaperViewModel, and onDestroyView takes it back
 * only if it is still this page's. On pause the shared player is paused and stopped, and on
 * destroy the fragment's own MediaPlayer is released.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favRingtones.ui

import actions.FavoriteBackAction
import app.favorite.FavoriteAdapter
import ads.AdHolder
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBindings
import app.billing2.RussiaTimeZoneChecker
import app.prefs.PreferencesManager
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.adlayout.showSystemBars
import base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import databinding.FragmentFavoriteBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodels.WallpaperViewModel

class FavoriteFragment(val categoryIndex: Int = 0)  : BaseFragment() {

    // Kept in the saved state so a recreated fragment keeps the index it was created with.
    private var pageIndex = categoryIndex

    /**
     * Set only while a view exists; onDestroyView clears it, so every use goes through a null-safe
     * call.
     */
    private  var binding : FragmentFavoriteBinding? = null

    /**
     * Built once per fragment instance and kept across view recreation; the first access needs an
     * attached context, otherwise the !! throws NullPointerException.
     */
    val adapter by lazy {
        context?.let {
            FavoriteAdapter().apply {
                this.context = it
                items = ArrayList()
                allItems = ArrayList()
                selectedPosition = -1
                preferences = PreferencesManager(it)
            }
        }!!
    }
    private val animalViewModel: AnimalViewModel by activityViewModels()
    private val favViewModel: WallpaperViewModel by activityViewModels()
    /**
     * Created with the fragment, paused in onPause and released in onDestroy, after which it
     * cannot be used again.
     */
    private val mediaPlayer = MediaPlayer()
    private val favoriteSounds = ArrayList<SoundsModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = layoutInflater.inflate(R.layout.fragment_favorite, null, false)
        // Each required child view is looked up in turn; the first missing id is reported.
        var missingId = 2131362026
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
        if (recyclerView != null) {
            missingId = 2131362302
            if (ViewBindings.findChildViewById<ConstraintLayout>(root, missingId) != null) {
                missingId = 2131362530
                if (ViewBindings.findChildViewById<ImageView>(root, missingId) != null) {
                    missingId = 2131362634
                    if (ViewBindings.findChildViewById<ImageView>(root, missingId) != null) {
                        missingId = 2131362671
                        val favoritesLayout = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                        if (favoritesLayout != null) {
                            missingId = 2131363304
                            val footerText = ViewBindings.findChildViewById<TextView>(root, missingId)
                            if (footerText != null) {
                                missingId = 2131363309
                                val titleText = ViewBindings.findChildViewById<TextView>(root, missingId)
                                if (titleText != null) {
                                    missingId = 2131363310
                                    val subtitleText = ViewBindings.findChildViewById<TextView>(root, missingId)
                                    if (subtitleText != null) {
                                        missingId = 2131363313
                                        if (ViewBindings.findChildViewById<TextView>(root, missingId) != null) {
                                            // Every lookup has succeeded; the ConstraintLayout and
                                            // both ImageViews are only checked for presence, and
                                            // only six views go into the binding.
                                            val layout = root as ConstraintLayout
                                            binding = FragmentFavoriteBinding(
                                                layout,
                                                recyclerView,
                                                favoritesLayout,
                                                footerText,
                                                titleText,
                                                subtitleText
                                            )
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; missingId was set just before that lookup, so it
        // names the first absent view, e.g. if the LinearLayout lookup fails it still holds
        // 2131362671.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment has saved state; without a saved value, the constructor's
        // index is used.
        savedInstanceState?.let { pageIndex = it.getInt("categoryIndex", categoryIndex) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("categoryIndex", pageIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while the binding still exists, so the view model is released before the view's
        // references are dropped.
        cleanUp()
        binding = null
    }

    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onPause() {

        Log.i("checkinplaying", "onPause:${RussiaTimeZoneChecker.sharedPlayer?.isPlaying}  ")
        // The shared player is stopped as well as paused; a stopped MediaPlayer has to be prepared
        // again before it can restart.
        RussiaTimeZoneChecker.sharedPlayer?.pause()
        RussiaTimeZoneChecker.sharedPlayer?.stop()

        super.onPause()
        Log.i("checkinplaying", "onPause: 1")
        mediaPlayer.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt gives 0 when the key is absent, which matches neither branch.
        val requestCode = arguments?.getInt("requestCode")

        // The request code is consumed once so it is not handled again.
        when (requestCode) {
            12 -> {
                arguments?.remove("requestCode")
            }
            16 -> {
                arguments?.remove("requestCode")
            }
        }
        binding?.recyclerView?.adapter = adapter
        activity?.let { showSystemBars(it) }

        adapter?.fragment = this
        // Reset to -1, which is not the index of any row, so no row starts out marked as playing.
        RussiaTimeZoneChecker.playingIndex = -1

        binding?.footerText?.setOnClickListener(
            DebouncedClickListener(null, 600L, "", FavoriteBackAction(this))
        )

        // A banner that AdHolder records as shown is destroyed and both shared fields are reset,
        // so later checks see no banner.
        if (AdHolder.isBannerShown) {
            AdHolder.bannerView?.destroy()
            AdHolder.bannerView = null
            AdHolder.isBannerShown = false
        }
        binding?.recyclerView?.adapter = adapter

        // The coroutine is cancelled when the view is destroyed, and collectLatest drops the
        // handling of a list as soon as a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            animalViewModel.repository.soundsFlow().collectLatest { allFavorites ->
                if (pageIndex == 0) {
                    // The flow's value must not be null, or the !! throws.
                    if (allFavorites!!.size > 0) {
                        val all = allFavorites.toMutableList()
                        // The adapter's existing list object is refilled in place rather than
                        // replaced, so it stays the same list.
                        adapter?.items?.apply { clear(); addAll(all) }
                        adapter?.notifyDataSetChanged()
                        binding?.recyclerView?.adapter = adapter
                        binding?.favoritesLayout?.makeGone()
                        binding?.recyclerView?.makeVisible()
                    } else {
                        // The page-0 empty state uses the title and footer texts and hides the
                        // category subtitle.
                        val messageN = resources.getString(R.string.noFavoritesAvaliable)
                        val messageP = resources.getString(R.string.uAddedAwhile)
                        binding?.titleText?.setText("$messageN $messageP")
                        binding?.favoritesLayout?.makeVisible()
                        binding?.titleText?.makeVisible()
                        binding?.footerText?.makeVisible()
                        val str2 = resources.getString(R.string.deleteTheFav)
                        val str3 = resources.getString(R.string.tryAgainLater)
                        binding?.footerText?.setText("$str2 $str3")
                        binding?.subtitleText?.makeGone()
                        binding?.recyclerView?.makeGone()
                    }
                } else {
                    val list = allFavorites
                    Log.i("checkFavList", "CheckFavList1 : $list")
                    // Matches each sound's category against the categoryId at this page's index,
                    // e.g. page 2 keeps sounds whose category equals
                    // categories.value[2].categoryId; categories must hold more than pageIndex
                    // entries or the lookup throws.
                    val newList = list?.filter { it.category == animalViewModel.categories.value[pageIndex].categoryId }

                    if (newList!!.size > 0) {
                        val newAll = newList.toMutableList()
                        adapter?.items?.apply { clear(); addAll(newAll); }
                        adapter?.notifyDataSetChanged()
                        binding?.favoritesLayout?.makeGone()
                        binding?.recyclerView?.makeVisible()
                    } else {
                        // The category empty state shows only the subtitle, naming the category,
                        // and hides the title and footer used on page 0.
                        val messageRN = resources.getString(R.string.noFavAvaliableForThisCategory)
                        val messageRP = animalViewModel.categories.value[pageIndex].categoryName
                        binding?.subtitleText?.setText("$messageRN $messageRP")
                        binding?.favoritesLayout?.makeVisible()
                        binding?.titleText?.makeGone()
                        binding?.footerText?.makeGone()
                        binding?.subtitleText?.makeVisible()
                        binding?.recyclerView?.makeGone()
                    }
                    Log.i("checkFavList", "CheckFavList : $newList")
                    binding?.recyclerView?.adapter = adapter
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The page on screen hands its list to the favourites screen's selection controls.
        favViewModel.soundsAdapter = adapter
        // Applies the selection already held in the view model to this page's rows.
        adapter.updateSelection(favViewModel.selectedSounds)
    }

    /** The view is gone: the favourites screen no longer works on this page's list. */
    private fun cleanUp() {
        // The identity check keeps this page from clearing an adapter that another page has
        // installed since.
        if (favViewModel.soundsAdapter === adapter) favViewModel.soundsAdapter = null
    }

    /** Playback of the row at [position] stops, and the row shows as stopped. */
    fun stopAnimation(position: Int, animation: LottieAnimationView?) {
        RussiaTimeZoneChecker.sharedPlayer?.stop()
        animation?.visibility = View.INVISIBLE
        // For an index outside the list, such as -1, only the player stops and the animation
        // hides; no row changes.
        if (position in adapter.items.indices) {
            adapter.items[position].isPlaying = false
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * The category pager on the selected favourite ("type" = "Favorite"), at its place among all
     * favourites.
     */
    fun getDestinationAnimalDetailFragFavorite(): NavDirections {
        val selected = animalViewModel.selectedFavorite as? SoundsModel
        // Sounds are matched by name, so the first sound with that name wins, and the position is
        // -1 when none matches.
        val position = favViewModel.allSounds.indexOfFirst { it.name == selected?.name }
        return object : NavDirections {
            /**
             * The navigation target is the view pager destination; the bundle carries the position
             * and marks the source as the favourites list.
             */
            override val actionId = R.id.viewPagerFragment
            override val arguments = bundleOf(
                "position" to position, "type" to "Favorite", "fromHome" to false, "category" to "Favorite"
            )
        }
    }
}
