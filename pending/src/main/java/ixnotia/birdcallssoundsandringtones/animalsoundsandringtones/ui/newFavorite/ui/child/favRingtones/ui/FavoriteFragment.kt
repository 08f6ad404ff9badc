package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favRingtones.ui

import actions.FavoriteBackAction
import adapters.FavRingtoneAdapter
import ads.AdManager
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
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import databinding.FragmentFavoriteBinding
import helpers.ActivityHelper
import helpers.gone
import helpers.visible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.DebugLog
import preferences.AppPreferences
import state.PlayerState
import viewmodels.WallpaperViewModel

/**
 * A categoryIndex of 0 shows every favorite. Any other value shows only the favorites of the
 * category at that index in animalViewModel.categories.
 */
class FavoriteFragment(val categoryIndex: Int = 0)  : BaseFragment() {

    private  var binding : FragmentFavoriteBinding? = null

    /**
     * This is built on first access and then kept for the fragment's lifetime. The !! throws if
     * the fragment has no context at that moment.
     */
    private val adapter by lazy {
        context?.let {
            FavRingtoneAdapter().apply {
                this.context = it
                items = ArrayList()
                allItems = ArrayList()
                selectedPosition = -1
                preferences = AppPreferences(it)
            }
        }!!
    }
    /**
     * Both view models are scoped to the host activity, so they are shared with its other
     * fragments.
     */
    private val animalViewModel: AnimalViewModel by activityViewModels()
    private val favViewModel: WallpaperViewModel by activityViewModels()
    private val mediaPlayer = MediaPlayer()
    private val favoriteSounds = ArrayList<SoundsModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means layout params declared on the XML root are not
        // applied.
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
                                            // This throws ClassCastException if the layout root is
                                            // not a ConstraintLayout.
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
        // This is reached only when a lookup returned null. missingId still holds the id that
        // failed.
        throw NullPointerException("Missing required view with ID: ".concat(root.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cleanUp()
        // Cleared after the view is gone. Later binding?. calls then do nothing.
        binding = null
    }

    override fun onPause() {

        Log.i("checkinplaying", "onPause:${PlayerState.player?.isPlaying()}  ")
        // The shared player is paused and stopped before super.onPause(). This fragment's own
        // mediaPlayer is paused after it.
        PlayerState.player?.pause()
        PlayerState.player?.stop()

        super.onPause()
        Log.i("checkinplaying", "onPause: 1")
        mediaPlayer.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when there are no arguments, and 0 when the key is absent. Neither value
        // matches a branch below.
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
        activity?.let { ActivityHelper.prepareActivity(it) }

        adapter?.fragment = this
        // Reset to -1, the same value the adapter starts with in selectedPosition.
        PlayerState.currentPosition = -1

        binding?.footerText?.setOnClickListener(
            ActivityHelper.DebouncedClickListener(null, 600L, "", FavoriteBackAction(this))
        )

        // The banner is destroyed and both fields are reset together, so a later pass finds
        // nothing to destroy.
        if (AdManager.isBannerShown) {
            AdManager.bannerView?.destroy()
            AdManager.bannerView = null
            AdManager.isBannerShown = false
        }
        binding?.recyclerView?.adapter = adapter

        lifecycleScope.launch {
            // collectLatest cancels handling of the previous list when a new one is emitted.
            animalViewModel.repository.soundsFlow().collectLatest { allFavorites ->
                if (categoryIndex == 0) {
                    // The !! throws if the flow emits null. An empty list shows the no-favorites
                    // message and hides the list.
                    if (allFavorites!!.size > 0) {
                        val all = allFavorites.toMutableList()
                        adapter?.items?.apply { clear(); addAll(all) }
                        adapter?.notifyDataSetChanged()
                        binding?.recyclerView?.adapter = adapter
                    } else {
                        val messageN = resources.getString(R.string.noFavoritesAvaliable)
                        val messageP = resources.getString(R.string.uAddedAwhile)
                        binding?.titleText?.setText("$messageN $messageP")
                        binding?.favoritesLayout?.visible()
                        binding?.titleText?.visible()
                        binding?.footerText?.visible()
                        val str2 = resources.getString(R.string.deleteTheFav)
                        val str3 = resources.getString(R.string.tryAgainLater)
                        binding?.footerText?.setText("$str2 $str3")
                        binding?.subtitleText?.gone()
                        binding?.recyclerView?.gone()
                    }
                } else {
                    val list = allFavorites
                    DebugLog.log(this@launch, "CheckFavList1 : $list")
                    // This throws IndexOutOfBoundsException if categoryIndex is not below the size
                    // of categories.value. Entries are matched on categoryId.
                    val newList = list?.filter { it.category == animalViewModel.categories.value[categoryIndex].categoryId }

                    // newList is null only when the emitted list was null, so the !! throws in
                    // that case.
                    if (newList!!.size > 0) {
                        val newAll = newList.toMutableList()
                        adapter?.items?.apply { clear(); addAll(newAll); }
                        adapter?.notifyDataSetChanged()
                    } else {
                        // An empty category shows only the subtitle message, for example
                        // "<message> Birds", and hides the title and footer.
                        val messageRN = resources.getString(R.string.noFavAvaliableForThisCategory)
                        val messageRP = animalViewModel.categories.value[categoryIndex].categoryName
                        binding?.subtitleText?.setText("$messageRN $messageRP")
                        binding?.favoritesLayout?.visible()
                        binding?.titleText?.gone()
                        binding?.footerText?.gone()
                        binding?.subtitleText?.visible()
                        binding?.recyclerView?.gone()
                    }
                    DebugLog.log(this@launch, "CheckFavList : $newList")
                    binding?.recyclerView?.adapter = adapter
                }
            }
        }
    }

}
