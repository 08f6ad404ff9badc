/*
 * Shows a snapping, scrollable list of wallpaper items with a favorite toggle, playback state and
 * ads. onViewCreated picks a start position, refills a shared holder list from saved state,
 * chooses the source list from the "type" argument and binds it through setupRecyclerView, which
 * also builds the shared ExoPlayer. The favorite button flips the visible item's isFav in the
 * activity-scoped AnimalViewModel and swaps in an updated copy of soundsList. Ads go either into
 * the native slot (nativeAdOne) or the banner container, depending on shouldShowBanner and
 * isNativeAd, and the native, banner and player callbacks adjust those views later. The companion
 * object's player and loadedNativeAd outlive any one fragment instance, while binding lives only
 * from onCreateView to onDestroyView.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.selectedWallpaper.ui

import adapters.WallpaperAdapter

import admob.AdManager

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModelWallpaper
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.ProminentLayoutManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

import banner.AdBannerHolder
import banner.AdEventListener

import base.BaseFragment

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.ads.nativead.NativeAd

import config.isNativeAd
import config.selectedPosition
import config.shouldShowBanner

import databinding.WallpaperBinding

import extensions.ClickUtils
import extensions.gone
import extensions.hasInternetConnection
import extensions.invisible
import extensions.visible

import holder.SelectedAnimalListHolder

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.debugLog

import nativead.AdStyle
import nativead.NativeAdConfig
import nativead.NativeAdListener
import nativead.NativeAdLoader

import prefs.AppPreferences

/**
 * Acts as its own listener for native ads, the shared banner holder and ExoPlayer. It registers as
 * the banner listener in onViewCreated and unregisters in onAdDestroyed and onDestroyView.
 */
class SelectedWallpaperFragment : BaseFragment(), NativeAdListener, Player.Listener, AdEventListener {

    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through ?., so a
     * callback that arrives after the view is gone does nothing.
     */
    private var binding: WallpaperBinding? = null
    /**
     * Created in onResume and removed in onPause, so only a resumed fragment takes back presses
     * and each resume adds exactly one callback.
     */
    private var backPressCallback: BackPressCallback? = null
    /**
     * Set to false in onPause and on STATE_ENDED; the other two fields are only toggled here,
     * never assigned by this class, so they stay null unless set from outside.
     */
    var isPlaying = false
    var progressBar: ProgressBar? = null
    var playButton: ImageButton? = null


    /**
     * Uses context!!, so the first access must happen while the fragment is attached;
     * onViewCreated makes that first access.
     */
    private val preferences: AppPreferences by lazy {
        AppPreferences(context!!)
    }

    private var soundsList: MutableList<SoundsModelWallpaper>? = mutableListOf()
    /**
     * Chosen once in onViewCreated and always non-null after that. This is what makes the later !!
     * reads hold.
     */
    private var scrollPosition: Int? = 0

    /**
     * Scoped to the activity, so favorite changes made here reach every fragment that shares the
     * same AnimalViewModel.
     */
    private val viewModel: AnimalViewModel by activityViewModels()

    /**
     * Passed into the adapter's resetMediaPlayer on each scroll-state change and replaced with
     * whatever that call returns.
     */
    var isFirstLoad: Boolean? = true

    /**
     * Clears the holder's reference so banner events stop reaching this fragment.
     */
    override fun onAdDestroyed() {
        AdBannerHolder.adEventListener = null
    }

    /**
     * Attaches the shared banner view first, then sets the native layout back to WRAP_CONTENT so
     * it grows to fit the ad content.
     */
    override fun onAdLoaded() {
        loadBannerAd()

        // Restore the container's wrap-content height
        binding?.nativeAdLayout?.let { container ->
            val layoutParams = container.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            container.layoutParams = layoutParams
        }

    }

    /**
     * Hides the whole native ad layout, not just its frame, so the slot takes no space.
     */
    override fun onNativeAdFailed() {
        binding?.nativeAdLayout?.gone()
    }

    override fun onAdLoadingStarted() {
    }



    /**
     * Returns at once if the view is gone. The adapter and layout manager are set only for a
     * non-empty list while attached, but a new player and a scroll listener are created on every
     * call.
     */
    fun setupRecyclerView(sounds: List<SoundsModelWallpaper>?) {
        val currentBinding = binding ?: return
        currentBinding.rvHome.apply {

            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when another
            // OnFlingListener is already set. Checking for null first keeps a second call from
            // crashing.
            if (onFlingListener == null) {
                // Set ViewPager2 style scrolling with snapping behavior
                PagerSnapHelper().attachToRecyclerView(this)
            }


            // A null or empty list leaves any existing adapter and layout manager untouched.
            if (sounds?.isNotEmpty() == true && this@SelectedWallpaperFragment.context != null) {
                // Set up the adapter
                adapter = this@SelectedWallpaperFragment.context?.let {
                    WallpaperAdapter(sounds as MutableList<SoundsModelWallpaper>, it, this@SelectedWallpaperFragment)
                }
                // Set custom layout manager
                layoutManager = this@SelectedWallpaperFragment.context?.let { ProminentLayoutManager(it) }
                // Disable clipping to allow partial views to show
                clipChildren = false



                    lifecycleScope.launch (Dispatchers.IO) {


                    }



            }

            this@SelectedWallpaperFragment.context?.let {
                // Stored in the companion so it outlives this instance; onDestroyView stops and
                // releases it.
                player = ExoPlayer.Builder(it).build()
            }
            // This registration is what lets onPlaybackStateChanged drive the spinner and the play
            // button.
            player?.addListener(this@SelectedWallpaperFragment)

            val delayedTask = Runnable {
            }

            this@SelectedWallpaperFragment.context?.let {
                Handler().postDelayed(delayedTask, 1000)
            }




            // Set up scroll listener
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs on each scroll-state change. It forwards the new state to the adapter,
                // updates isFirstLoad, then sets the favorite icon from the item at the first
                // visible position.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Dispatch scroll state to adapter

                    with(recyclerView.adapter as WallpaperAdapter){
                        onScrollStateChanged(newState, recyclerView)
                       isFirstLoad =  resetMediaPlayer(isFirstLoad = isFirstLoad)
                        // The cast needs the layout manager set above to be a LinearLayoutManager.
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val next = layoutManager.findFirstVisibleItemPosition()

                        // Reads isFav from the adapter's own list, not from soundsList.
                        if (list[next].isFav) {
                            binding?.favorite?.setImageResource(R.drawable.ic_favourite_enable)
                        } else {
                            binding?.favorite?.setImageResource(R.drawable.ic_favourite_disable)
                        }
                    }
                }
            })
        }
    }






    /**
     * Shows the banner container at wrap-content height in place of the loading label. It then
     * moves the one shared AdBannerHolder view into the container.
     */
    fun loadBannerAd() {
      binding?.apply {
          ad.yandexLoadingBannerTv.gone()
          ad.yandexAdContainerView.visible()
          val layoutParams = ad.yandexAdContainerView.layoutParams
          layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
          ad.yandexAdContainerView.layoutParams = layoutParams


          try {
              // A View can have only one parent. The shared view is added only when it is not
              // already attached somewhere; adding an attached view throws IllegalStateException,
              // which is logged below.
              if (AdBannerHolder.bannerAdView?.parent == null && AdBannerHolder.bannerAdView != null) {
                  // Remove previous views from adContainer
                  ad.yandexAdContainerView.removeAllViewsInLayout()
                  ad.yandexAdContainerView.removeAllViews()

                  // Add ad to the container
                  ad.yandexAdContainerView.addView(AdBannerHolder.bannerAdView)
              }
          } catch (e: IllegalStateException) {
              debugLog("Exception = " + e.message)
          }
      }
    }

    /**
     * Hides the loading label, the banner root and its container together, so a failed load leaves
     * no empty banner space.
     */
    override fun onAdFailed() {
       binding?.apply {
           ad.yandexLoadingBannerTv.gone()
           ad.bannerContainerRoot.gone()
           ad.yandexAdContainerView.gone()
       }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        val inflatedBinding = WallpaperBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    /**
     * Stops before releasing the player. Binding and the shared banner view and listener are
     * cleared so the holder keeps no views from this destroyed view; the companion player
     * reference is left as it is.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        player?.stop()
        player?.release()
        binding = null
        AdBannerHolder.bannerAdView = null
        AdBannerHolder.adEventListener = null
    }

    /**
     * Unlocks orientation when hosted by MainActivity. Registers a fresh back-press callback tied
     * to the activity's lifecycle, which onPause removes.
     */
    override fun onResume() {
        super.onResume()

        activity?.let {
            if (it is MainActivity) {
                it.unlockOrientation()
            }
        }
        backPressCallback = BackPressCallback(this)
        (activity as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            activity as androidx.activity.ComponentActivity,
            backPressCallback!!
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferences.setScreen("wallpaper")

        activity?.let { fragActivity ->
            binding?.let { currentBinding ->
                currentBinding.nativeAdOne.apply {
                    // Only fills an empty ad frame. A native ad is requested only when isNativeAd
                    // is false, native ad two is enabled and there is a connection; otherwise the
                    // native layout is hidden.
                    if (adFrame.childCount == 0) {
                        if (!isNativeAd
                            && SelectedAnimalListHolder.enableNativeAdTwo
                            && hasInternetConnection(fragActivity)
                        ) {
                            val adConfig = NativeAdConfig(
                                binding = this,
                                container = adFrame,
                                loadingFrame = loadingAdFrame,
                                adId = fragActivity.getString(R.string.wallpaper_native_ad_id),
                                style = when (SelectedAnimalListHolder.wallPaperNativeAdStyle) {
                                    // Style 0 maps to SEVEN_A. Every other value, including 1, 2
                                    // and unknown ones, maps to SEVEN_B.
                                    0 -> AdStyle.SEVEN_A
                                    1, 2 -> AdStyle.SEVEN_B
                                    else -> AdStyle.SEVEN_B
                                },
                                backgroundColor = ContextCompat.getColor(fragActivity, R.color.bg),
                                ctaTextColor = ContextCompat.getColor(fragActivity, R.color.white),
                                ctaBackgroundColor = ContextCompat.getColor(fragActivity, R.color.grey),
                                headlineColor = ContextCompat.getColor(fragActivity, R.color.white),
                                ctaBackgroundColorEnable = Color.parseColor("#03BEDF"),
                                ctaBackgroundColorFromRemote = when (SelectedAnimalListHolder.wallPaperNativeAdDesignTypeForNativeAD) {
                                    // Design type 2 selects the check drawable and is the only
                                    // case that passes the theme JSON. Any other value gives the
                                    // simple drawable and a null json.
                                    2 -> R.drawable.cta_design_check
                                    1 -> R.drawable.cta_design_simple
                                    else -> R.drawable.cta_design_simple
                                },
                                json = if (SelectedAnimalListHolder.wallPaperNativeAdDesignTypeForNativeAD == 2) SelectedAnimalListHolder.wallPaperNativeAdDesignThemeJSONStringForNativeAD else null
                            )
                            // loadedNativeAd lives in the companion and is set in
                            // onNativeAdLoaded. Once set, later instances show the stored ad
                            // instead of sending a new request.
                            if (loadedNativeAd == null) {
                                NativeAdLoader(fragActivity).loadAd(adConfig) {
                                    loadedNativeAd?.let {
                                        loadedNativeAd = it
                                    }
                                }
                            } else {
                                NativeAdLoader(fragActivity).showAd(loadedNativeAd!!, adConfig)
                            }
                        } else {
                            currentBinding.nativeAdLayout.gone()
                        }
                    }
                }
            }


        }


        MyApplication.getInstance().activityListener = this

        // Runs only right after the splash interstitial. It destroys AdManager's banner and resets
        // the flag, so later view creations skip this block.
        if (AdManager.isSplashInterShown) {
            AdManager.bannerAdView?.destroy()
            AdManager.bannerAdView = null
            AdManager.isSplashInterShown = false
        }

        MainActivity.getInstance().namePage("animal_category_fragment")

        context?.let {
            WallpaperAdapter(soundsList, it, this)
        }
        // A missing preference gives a null locale, which getLayoutDirectionFromLocale treats as
        // LTR. A language such as "ar" gives RTL, so the highlighted name is laid out right to
        // left.
        val currentLanguage = preferences.getString("currentLanguage")
         if (TextUtils.getLayoutDirectionFromLocale(
                currentLanguage?.let { Locale(it) }
            ) == View.LAYOUT_DIRECTION_LTR
        ) {
            binding?.highlightedSoundName?.textDirection = View.TEXT_DIRECTION_LTR
        } else {
            binding?.highlightedSoundName?.textDirection = View.TEXT_DIRECTION_RTL
        }

        // A saved selectedPosition other than -1 takes priority. Otherwise a non-zero "position"
        // argument is used, and failing that the saved "lastPosition", or 0.
        val savedPosition = selectedPosition
        // Bundle.getInt returns 0 for a missing key. Example: selectedPosition -1 with position 5
        // gives 5; position 0 or no position gives the saved "lastPosition", or 0 when there is no
        // saved state.
        if (savedPosition == -1) {
            if (arguments?.getInt("position") != 0 && arguments?.getInt("position") != null) {
                scrollPosition = arguments?.getInt("position")
            } else {
                scrollPosition = savedInstanceState?.getInt("lastPosition") ?: 0
            }
        } else {
            scrollPosition = savedPosition
        }









        // toString() on a null type gives "null", which matches no branch, so a missing type is
        // handled like a category. Each shared list is refilled from saved state only when empty,
        // so an in-memory list wins over the saved copy.
        if (arguments?.getString("type").toString().equals("All")) {
            if (SelectedAnimalListHolder.allAnimalList.value.isEmpty()) {
                savedInstanceState?.getParcelableArrayList<SoundsModelWallpaper>("allAnimalList")
                    ?.let {
                        SelectedAnimalListHolder.allAnimalList.value = it
                    }
            }

        } else if (arguments?.getString("type").toString().equals("Favorite")) {
            // Favorites are not restored from the saved state

        } else if (arguments?.getString("type").toString().equals("animalOfDay")) {
            if (SelectedAnimalListHolder.animalOfDayList.isEmpty()) {
                savedInstanceState?.getParcelableArrayList<SoundsModelWallpaper>("animalOfDay")
                    ?.let {
                        SelectedAnimalListHolder.animalOfDayList = it
                    }
            }

        } else if (SelectedAnimalListHolder.categoryList.value.isEmpty()) {
            savedInstanceState?.getParcelableArrayList<SoundsModelWallpaper>("categoryList")?.let {
                SelectedAnimalListHolder.categoryList.value = it
            }
        }




        // Takes the "All" category's list from the view model. If no such category exists,
        // soundsList keeps its previous value.
        if (arguments?.getString("type").toString().equals("All")) {
            val categories = viewModel.categories.value
            categories.find { it.categoryName == "All" }?.let { category ->
                soundsList = category.categoryList as MutableList<SoundsModelWallpaper>
            }
            if (!soundsList.isNullOrEmpty()) {
                // On a freshly inflated view no layout manager is set yet, so this returns 0 and
                // the icon reflects the first item.
                val firstVisibleItemPosition = getFirstVisiblePosition()

                if (soundsList!![firstVisibleItemPosition].isFav) {
                    binding?.favorite?.setImageResource(R.drawable.ic_favourite_enable)
                } else {
                    binding?.favorite?.setImageResource(R.drawable.ic_favourite_disable)
                }
                setupRecyclerView(soundsList)
                // Scrolls only to a valid index. With 10 items, position 12 is ignored and the
                // list stays at the start.
                if (scrollPosition!! < soundsList?.size!!) {
                    binding?.rvHome?.scrollToPosition(scrollPosition!!)
                }
            }
        } else if (arguments?.getString("type").toString().equals("Favorite")) {
            lifecycleScope.launch (Dispatchers.IO) {
            }
        } else if (arguments?.getString("type").toString().equals("animalOfDay")) {
            // Uses the holder's animalOfDayWallpapers list directly, without filtering.
            soundsList = SelectedAnimalListHolder.animalOfDayWallpapers
            soundsList?.let {
                setupRecyclerView(it)
                if (scrollPosition!! < soundsList?.size!!) {
                    binding?.rvHome?.scrollToPosition(scrollPosition!!)
                }
            }

        }
        else {
            // Filters on the IO dispatcher and then binds on the main thread, where
            // lifecycleScope.launch runs by default. Only items whose classified equals the type
            // string are kept, so type "Birds" keeps items with classified "Birds".
            lifecycleScope.launch {
                val allList = viewModel.categoryList.value as MutableList<SoundsModelWallpaper>
                val type = arguments?.getString("type").toString()
                val filtered = withContext(Dispatchers.IO) {
                    allList.filter { it.classified == type }.toMutableList()
                }
                soundsList = filtered
                setupRecyclerView(soundsList)
            }
        }


        // Debounced to 600 ms. It finds the item at the first visible position, matches it in the
        // view model's categoryList by resId, flips that entry's isFav and pushes the change to
        // the view model. It then swaps in a copy of soundsList with the item updated.
        binding?.favorite?.setOnClickListener(ClickUtils.DebouncedClickListener(null, 600, "") {
            val currentPosition = (binding?.rvHome?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

            // Get the current sound list and make sure the current position is valid
            soundsList?.let { list ->
                if (currentPosition in list.indices) {
                    val currentSound = list[currentPosition]

                    // Get the category list and match by resource id
                    val categoryList = viewModel.categoryList.value as MutableList<SoundsModelWallpaper>
                    // Works on a copy, so the list the adapter was built with is not changed here.
                    val updatedList = list.toMutableList().apply {
                        val personlaizeObject = categoryList.find {
                            it.resId == currentSound.resId
                        }
                        // With no resId match nothing flips, and the icon just shows the item's
                        // current state.
                        personlaizeObject?.let {
                            // Example: an item with isFav false becomes true in the shared
                            // category entry, in the view model and in the copied item, and the
                            // icon below switches to enabled.
                            val isFavorite = !(personlaizeObject.isFav)
                            // Changes the category-list object in place as well as calling the
                            // view-model updates.
                            personlaizeObject.isFav = isFavorite
                             viewModel.updateSoundInCategoryList(currentSound.resId, isFavorite)
                             viewModel.updateIsFavCategories()
                            this[currentPosition] = this[currentPosition].copy(isFav = isFavorite)
                        }
                    }

                    // Update UI and internal list
                    if (updatedList[currentPosition].isFav) {
                        binding?.favorite?.setImageResource(R.drawable.ic_favourite_enable)
                    } else {
                        binding?.favorite?.setImageResource(R.drawable.ic_favourite_disable)
                    }
                    soundsList = updatedList.toMutableList()
                }
            }
        })

        binding?.imgSound?.setOnClickListener(ClickUtils.DebouncedClickListener(null, 600, "") {
        })


        binding?.ringtone?.setOnClickListener(ClickUtils.DebouncedClickListener(null, 600, "") {
        })


        binding?.notification?.setOnClickListener(ClickUtils.DebouncedClickListener(null, 600, "") {
         })

        val fragActivity = activity

        if (fragActivity != null) {
            // The third argument is "back_from_" plus the lowercased category. "Birds" gives
            // back_from_birds, and a missing category gives back_from_null.
            val catName = arguments?.getString("category")
                ?.lowercase(Locale.ROOT)
            binding?.backButton?.setOnClickListener(
                ClickUtils.DebouncedClickListener(
                    fragActivity,
                    600,
                    "back_from_$catName"
                ) { }
            )
        }
        // Registered before any banner load starts, so onAdLoaded and onAdFailed can reach this
        // fragment.
        AdBannerHolder.adEventListener = this
        // Shows the native slot when no banner should appear. Otherwise it loads the banner,
        // unless isNativeAd is set, and hides the native slot, which onNativeAdLoaded can show
        // again.
        if (!shouldShowBanner()) {
            binding?.nativeAdOne?.visible()
            binding?.ad?.root?.gone()
        } else {
            binding?.let { currentBinding ->
                if (!isNativeAd) {
                    val bannerContainer = currentBinding.ad.yandexAdContainerView
                    // Loads only into an empty container, so repeated view creation does not stack
                    // banners.
                    if (bannerContainer.childCount == 0) {
                        bannerContainer.removeAllViewsInLayout()
                        bannerContainer.removeAllViews()
                        activity?.let {
                            AdBannerHolder.bannerLoader.loadBanner(it, bannerContainer, 1) { }
                        }

                    }

                } else {
                    currentBinding.ad.root.gone()
                }
            }
            binding?.nativeAdOne?.gone()
        }

        val fragActivity2 = activity

        if (fragActivity2 != null) {
            if (fragActivity2 is MainActivity) {
                fragActivity2.unlockOrientation()

            }
        }

    }

    /**
     * Removes the back callback, stores autoplay as false and pauses the player. The play controls
     * are reset so the item shows a play icon on return.
     */
    override fun onPause() {
        super.onPause()

        backPressCallback?.remove()
        backPressCallback = null
        preferences.putValue("autoplay", false)
        player?.pause()
        progressBar?.invisible()
        playButton?.visible()
        playButton?.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_play) })
        isPlaying = false
    }


    /**
     * Maps player states to the shared spinner and play button. BUFFERING shows the spinner, ENDED
     * and IDLE show the play button, and READY changes the UI only while actually playing.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                progressBar?.visible()
                playButton?.invisible()
            }

            Player.STATE_READY -> {
                // A player that is ready but paused leaves the controls as they are.
                if (player?.isPlaying == true) {
                    progressBar?.invisible()
                    playButton?.visible()
                    playButton?.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.theme_ic_pause) })
                }
            }

            Player.STATE_ENDED -> {
                // Playback finished, update UI
                isPlaying = false
                playButton?.visible()
                playButton?.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_play) })
            }

            Player.STATE_IDLE -> {
                // Player is idle (initial state or player.stop() called)
                progressBar?.invisible()
                playButton?.visible()
            }
        }
    }
    /**
     * Stores the ad in the companion so later instances can reuse it. It is shown under the same
     * isNativeAd and enableNativeAdTwo checks as onViewCreated, without the connection check; this
     * config repeats the one there, so the two must be kept in step.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        loadedNativeAd = nativeAd
        binding?.apply {
            activity?.let { fragActivity ->
                if (!isNativeAd
                    && SelectedAnimalListHolder.enableNativeAdTwo
                    ) {
                    nativeAdOne.visible()

                    val adConfig = NativeAdConfig(
                        binding = nativeAdOne,
                        container = nativeAdOne.adFrame,
                        loadingFrame = nativeAdOne.loadingAdFrame,
                        adId = fragActivity.getString(R.string.wallpaper_native_ad_id),
                        style = when (SelectedAnimalListHolder.wallPaperNativeAdStyle) {
                            0 -> AdStyle.SEVEN_A
                            1, 2 -> AdStyle.SEVEN_B
                            else -> AdStyle.SEVEN_B
                        },
                        backgroundColor = ContextCompat.getColor(fragActivity, R.color.bg),
                        ctaTextColor = ContextCompat.getColor(fragActivity, R.color.white),
                        ctaBackgroundColor = ContextCompat.getColor(fragActivity, R.color.grey),
                        headlineColor = ContextCompat.getColor(fragActivity, R.color.white),
                        ctaBackgroundColorEnable = Color.parseColor("#03BEDF"),
                        ctaBackgroundColorFromRemote = when (SelectedAnimalListHolder.wallPaperNativeAdDesignTypeForNativeAD) {
                            2 -> R.drawable.cta_design_check
                            1 -> R.drawable.cta_design_simple
                            else -> R.drawable.cta_design_simple
                        },
                        json =
                            if (SelectedAnimalListHolder.wallPaperNativeAdDesignTypeForNativeAD == 2) SelectedAnimalListHolder.wallPaperNativeAdDesignThemeJSONStringForNativeAD else null
                    )

                    loadedNativeAd?.let { ad ->
                        NativeAdLoader(fragActivity).showAd(ad, adConfig)
                    }

                } else {
                    nativeAdLayout.gone()
                }
            }
        }

    }

    /**
     * This and the other Player.Listener overrides below are empty; only onPlaybackStateChanged
     * reacts to the player.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    override fun onCues(cueGroup: CueGroup) {
    }

    override fun onCues(cues: List<Cue>) {
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }


    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onPlayerError(error: PlaybackException) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    override fun onEvents(player: Player, events: Player.Events) {
    }



    /**
     * findFirstVisibleItemPosition can return -1, which is saved as 0. The keys written here are
     * the ones onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("lastPosition", getFirstVisiblePosition().coerceAtLeast(0))
        // Save the shared list for the current type so it can be restored
        if (arguments?.getString("type").toString().equals("All")) {
            val listOfUriPair = SelectedAnimalListHolder.allAnimalList.value

            outState.putParcelableArrayList("allAnimalList", ArrayList(listOfUriPair))
        } else if (arguments?.getString("type").toString().equals("animalOfDay")) {
            val listOfUriPair = SelectedAnimalListHolder.animalOfDayList

            outState.putParcelableArrayList("animalOfDay", ArrayList(listOfUriPair))
        } else {
            val listOfUriPair = SelectedAnimalListHolder.categoryList.value

            outState.putParcelableArrayList("categoryList", ArrayList(listOfUriPair))
        }
    }

    /**
     * Returns 0 when the RecyclerView has no layout manager or one that is not a
     * LinearLayoutManager; otherwise it can return -1 when nothing is laid out.
     */
    fun getFirstVisiblePosition(): Int {
        val layoutManager = binding?.rvHome?.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            0 // Default or error handling
        }
    }

    /**
     * Shared by every instance of this fragment and kept past onDestroyView. After release the
     * player reference stays in place until setupRecyclerView builds a new one.
     */
    companion object {
        var player: ExoPlayer? = null
        var loadedNativeAd: NativeAd? = null
        var lastPlayedPosition: Int = 0
    }
}
