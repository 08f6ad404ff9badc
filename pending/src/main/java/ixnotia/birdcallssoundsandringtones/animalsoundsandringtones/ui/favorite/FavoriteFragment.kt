/*
 * Shows the saved favorites list and keeps it in step with the favorites repository of the
 * activity-scoped AnimalViewModel. onViewCreated attaches the lazily built FavoriteAdapter, resets
 * the playing index, wires back handling and collects the favorites flow while the view lives.
 * Each emission replaces the adapter's items and toggles the button bar. Playback is stopped in
 * onPause, and the fragment's own MediaPlayer is released in onDestroy.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.favorite

import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ads.AdHolder
import app.favorite.FavoriteAdapter
import app.favorite.FavoriteBackCallback
import app.favorite.FavoriteBackClickListener
import app.playback.player
import app.playback.playingIndex
import app.prefs.PreferencesManager
import app.ui.adlayout.SafeClickListener
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.binding.ListLayoutBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteFragment : Fragment() {
    private val viewModel: AnimalViewModel by activityViewModels()
    private lateinit var binding: ListLayoutBinding
    /**
     * Created with the fragment rather than its view, so one player spans every view recreation;
     * onPause only pauses it and onDestroy releases it.
     */
    private val mediaPlayer: MediaPlayer? = MediaPlayer()
    /**
     * Built on first access with the attached context, an empty list and -1 as playingIndex; that
     * first access must happen while attached, because a null context makes the trailing !! throw.
     */
    private val adapter by lazy {
        context?.let { context ->
            FavoriteAdapter().apply {
                this@apply.context = context
                this@apply.items = ArrayList()
                this@apply.playingIndex = -1
                this@apply.player = PreferencesManager(context)
            }
        }!!
    }

    private lateinit var backPressedCallback: FavoriteBackCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.list_layout, null, false)
        binding = ListLayoutBinding.bind(view)
        return binding.root
    }

    /**
     * Pauses and releases player on every pause, so playback does not continue once the fragment
     * leaves the foreground.
     */
    override fun onPause() {
        Log.i("checkinplaying", "onPause:${player?.isPlaying}  ")
        player?.pause()
        player?.release()
        super.onPause()
        Log.i("checkinplaying", "onPause: 1")
        mediaPlayer?.pause()
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.itemList.adapter = adapter
        adapter.fragment = this
        // Resets the shared playing index to -1, the value the adapter is built with, each time a
        // view is created.
        playingIndex = (-1)
        binding.backButton.setOnClickListener(
            SafeClickListener(
                null, 600L, "", FavoriteBackClickListener(
                    this, 0
                )
            )
        )
        val activity = activity

        // Without an activity no back callback is registered and backPressedCallback stays
        // uninitialized.
        if (activity != null) {
            backPressedCallback = FavoriteBackCallback(fragment = this, activity = activity)
            // Registered with the view lifecycle as owner, so the dispatcher drops it when the
            // view is destroyed.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
        // Drop any banner ad still held from a previous screen
        if (AdHolder.isAdLoaded) {
            AdHolder.ad?.destroy()
            AdHolder.ad = null
            AdHolder.isAdLoaded = false
        }
        // The collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed; each emission hops to Main because binding and adapter are UI objects.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.favRepository.getFavorite().collect {
                withContext(Dispatchers.Main) {
                    // Example: an emission of three favorites leaves items at three and hides
                    // buttonBar; a later null or empty emission clears items and shows buttonBar
                    // again.
                    if (!it.isNullOrEmpty()) {
                        binding.buttonBar.makeGone()
                        adapter.items.clear()
                        adapter.items.addAll(it)
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.items.clear()
                        adapter.notifyDataSetChanged()
                        binding.buttonBar.makeVisible()
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        }
    }
}
