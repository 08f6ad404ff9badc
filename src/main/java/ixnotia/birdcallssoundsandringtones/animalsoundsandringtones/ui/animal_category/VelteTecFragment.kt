/*
 * Shows a snapping list of animal sound cards for one list type (All, Favorite, animalOfDay or a
 * named category) and plays the chosen card's sound through the shared ExoPlayer, with a native ad
 * or a banner below it. onViewCreated picks the start position, restores any saved list, starts
 * the loader for the type, reads the autoplay setting and sets up the ad; setupSoundList then
 * attaches the adapter, player and scroll listener. When a scroll settles, the listener records
 * the position, may autoplay through playSoundAt and reloads the background image. playSoundAt
 * stores the card's views so that onPlaybackStateChanged can update them. The player, the cached
 * native ad, the BannerAds statics and the AppConfig lists are all shared beyond this screen;
 * onPause pauses playback and onDestroyView releases the player.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category

import ads.AdHolder
import veltetec.AllAnimalsBackgroundLambda
import veltetec.AllFavoritesLoader
import veltetec.AnimalSoundsAdapter
import veltetec.AutoPlayToggleListener
import veltetec.BannerStateHandler
import veltetec.BlurSpecificBgCoroutine
import veltetec.NativeAdSetter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.ProminentLayoutManager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.bannerads.BannerAdHost
import app.bannerads.BannerAds
import base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.gms.ads.nativead.NativeAd
import app.config.AppConfig
import app.ui.binding.ListScreenBinding
import app.ui.adlayout.findNavControllerSafely
import app.ui.adlayout.hide
import app.ui.adlayout.hideSystemBars
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.makeGone
import app.ui.adlayout.setClickListener
import app.ui.adlayout.show
import app.ui.adlayout.showSystemBars
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AdLogger
import app.billing2.RussiaTimeZoneChecker as MediaPlayerManager
import app.billing2.PurchaseManager.hasPurchases as advertise_remove_selected
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdConfig
import ads.nativead.AdLayoutId as NativeAdLayoutType
import ads.nativead.NativeAdLoader
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import app.prefs.PreferencesManager
import java.util.ArrayList
import java.util.Locale

/**
 * Takes part in three callback contracts: NativeAdCallback (onLoaded, onFailed, onImpression) for
 * the native ad, Player.Listener (onPlaybackStateChanged) for the card's play controls, and
 * BannerAdHost (the onBanner methods) for the banner path.
 */
class VelteTecFragment : BaseFragment(), NativeAdCallback, Player.Listener, BannerAdHost {

    /**
     * Kept so that onResume can remove the previous callback before adding a new one.
     */
    private var backPressCallback : OnBackPressedCallback? = null
    lateinit var bindingVelteTec: ListScreenBinding
    /**
     * Read from preferences in onViewCreated and written back in onPause; the scroll listener
     * checks it to decide whether a settled card starts playing by itself.
     */
    var autoplay: Boolean = false
    private val preferences by lazy {
        // The !! throws if this is first read while the fragment has no context, so it is only
        // read from onViewCreated onward.
        context?.let { PreferencesManager(it) }!!
    }
    /**
     * The list that the scroll listener and playSoundAt index into; for animalOfDay it is the same
     * object as AppConfig.favorites, not a copy.
     */
    var sounds: MutableList<SoundsModel> = arrayListOf()
    /**
     * This and the next two fields hold the views of the card currently driven by the player; they
     * stay null until the first play, so the ?. calls on them do nothing before then.
     */
    var loadingProgress: ProgressBar? = null
    var playButton: ImageButton? = null
    var waveAnimation: LottieAnimationView? = null
    /**
     * Toggle flag read by playSoundAt: false means the next call starts playback, and true means
     * it pauses; scrolling, onPause and the end of a track all set it back to false.
     */
    var isPlaying = false
    /**
     * Adapter position to scroll to once the list is built; onViewCreated chooses it from the
     * shared playing index or the navigation argument.
     */
    var startPosition:Int?=0
    val viewModel:AnimalViewModel by activityViewModels()
    companion object {
        /** The app's shared sound player (the one the home grid plays through). */
        var player: ExoPlayer? by MediaPlayerManager::sharedPlayer
        // Lives in the companion, so the last settled position outlives this fragment instance.
        private var currentPosition = 0
        // Cached across instances: onViewCreated binds it again instead of making a new request,
        // and onLoaded replaces it.
        var nativeAd: com.google.android.gms.ads.nativead.NativeAd? = null

        // Returns true only when an active network exists and its type is Wi-Fi or mobile; no
        // active network, or any other type, gives false.
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

            return networkInfo != null &&
                    (networkInfo.type == ConnectivityManager.TYPE_WIFI ||
                            networkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

    /**
     * Places the shared banner and lets the native ad area wrap its content instead of keeping a
     * fixed height.
     */
    override fun onBannerLoaded() {
        refreshBannerAd()
        bindingVelteTec.nativeAdsLayout.updateLayoutParams {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onBannerImpression() {
        // Drops the host reference that onViewCreated set once the banner has recorded an
        // impression.
        BannerAds.adHostFragment = null
    }

    override fun onFailed() {
        // A failed native ad hides its whole layout rather than leaving an empty frame.
        bindingVelteTec.nativeAdsLayout.makeGone()
    }

    override fun onImpression() {

    }

    override fun onBannerFailed() {
        // On a banner failure, the loading label, the banner's root and its container are all
        // hidden.
        bindingVelteTec.included.yandexLoadingBannerTv.makeGone()
        bindingVelteTec.included.bannerContainerRoot.makeGone()
        bindingVelteTec.included.yandexAdContainerView.makeGone()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingVelteTec =ListScreenBinding.inflate(inflater,container,false)
        return bindingVelteTec.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the hideSystemBars call from onViewCreated.
        activity?.showSystemBars()
        player?.stop()
        // Stopped and released here so that audio does not keep playing once the list is gone.
        player?.release()
        // A released player is dropped from the shared holder, so the next play builds a new one.
        player = null
        // Both statics are cleared so that the banner view and this fragment are not held after
        // their views are destroyed.
        BannerAds.bannerView = null
        BannerAds.adHostFragment = null
    }

    /**
     * Hides the loading label and shows the container at wrap_content height before the banner is
     * added.
     */
    fun refreshBannerAd() {
        bindingVelteTec.included.yandexLoadingBannerTv?.makeGone()
        bindingVelteTec.included.yandexAdContainerView?.show()
        bindingVelteTec.included.yandexAdContainerView.updateLayoutParams {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        try {
            // the shared banner can only be added when it is not attached to another container
            if (BannerAds.bannerView?.parent == null && BannerAds.bannerView != null) {
                // The container is emptied first so that it never holds more than one banner.
                bindingVelteTec.included.yandexAdContainerView.removeAllViewsInLayout()
                bindingVelteTec.included.yandexAdContainerView.removeAllViews()
                bindingVelteTec.included.yandexAdContainerView.addView(BannerAds.bannerView)
            }
        } catch (e: IllegalStateException) {
            // addView throws IllegalStateException when the child already has a parent; that case
            // is logged and the container is left as it is.
            AdLogger.d(this, "Exception = " + e.message)
        }
    }

    fun setupSoundList(animalSoundList: List<SoundsModel>?) {
        // LinearSnapHelper installs itself as the fling listener, and attaching it to a
        // RecyclerView that already has one throws, so a non-null listener means it is already
        // attached.
        if (bindingVelteTec.recyclerView.onFlingListener == null) {
            // فقط بار اول Snap رو attach می‌کنه
            LinearSnapHelper().attachToRecyclerView(bindingVelteTec.recyclerView)
        }
        // A null or empty list, or a missing context, leaves any previous adapter and layout
        // manager in place.
        if (animalSoundList != null && animalSoundList.size > 0 && context !=null){
            val adaptor = context?.let { AnimalSoundsAdapter(animalSoundList as MutableList<SoundsModel>, it,this) }!!
            bindingVelteTec.recyclerView.adapter = adaptor
            val manager = context?.let { ProminentLayoutManager(it) }
            bindingVelteTec.recyclerView.layoutManager = manager
            // Turned off so that cards drawn larger by the layout manager are not clipped by the
            // list.
            bindingVelteTec.recyclerView.clipChildren = false
        }
        context?.let {
            // Builds a fresh player into the shared holder; registering this fragment as its
            // listener makes onPlaybackStateChanged update the card views.
            player = ExoPlayer.Builder(it).build()
        }
        player?.addListener(this)
        if(context!=null){
            // Delayed by 1000 ms and guarded by size: for example, startPosition 7 with a list of
            // 5 sounds scrolls nowhere.
            Handler().postDelayed({
                val position = startPosition ?: 0
                if (animalSoundList != null && position < animalSoundList.size) {
                    bindingVelteTec.recyclerView.scrollToPosition(position)
                }
            }, 1000L)
        }

        bindingVelteTec.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any change of scroll state (dragging, settling or idle) pauses playback and puts
                // the current card back to its play icon, so a sound never keeps playing for a
                // card that has moved away.
                player?.pause()
                isPlaying = false

                loadingProgress?.hide()
                waveAnimation?.hide()
                playButton?.show()
                playButton?.setImageDrawable(getContext()?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_play_arrow_24px
                    )
                })

                // The position is recorded only when scrolling has settled; the first visible item
                // is -1 for an empty list, which fails the range checks below.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    currentPosition = getFirstVisiblePosition()
                    // Stored in the shared manager so that the next onViewCreated opens at this
                    // card.
                    MediaPlayerManager.playingIndex = getFirstVisiblePosition()

                    if (autoplay){
                        // The holder is null if the item is not laid out yet, and in that case the
                        // views from the previous card stay in the fields.
                        val holder = recyclerView.findViewHolderForAdapterPosition(getFirstVisiblePosition())
                        if (holder != null) {
                            playButton = holder.itemView.findViewById(R.id.next_button)
                            waveAnimation = holder.itemView.findViewById(R.id.wave_animation)
                            loadingProgress = holder.itemView.findViewById(R.id.progress_bar)
                        }
                        // isPlaying was reset to false above, so playSoundAt takes its start
                        // branch here.
                        if (currentPosition in sounds.indices && playButton != null && waveAnimation != null && loadingProgress != null) {
                            playSoundAt(currentPosition, playButton!!, waveAnimation!!, loadingProgress!!)
                        }

                    }
                    getContext()?.let { context ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            // Guards the index, for example -1 from an empty list or a position
                            // past the end of sounds.
                            if (currentPosition >= 0 && currentPosition < sounds.size) {
                                try {
                                    // Uses the second entry of imageUrl; a list with fewer than
                                    // two entries throws, and the catch below swallows that.
                                    val request = Glide.with(context)
                                        .load(RetrofitClient.mediaUrl(sounds[currentPosition].imageUrl[1]))
                                        .fitCenter()
                                        .listener(object : RequestListener<Drawable> {
                                            override fun onLoadFailed(
                                                e: GlideException?,
                                                model: Any?,
                                                target: Target<Drawable>,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                e?.printStackTrace()
                                                return false
                                            }

                                            override fun onResourceReady(
                                                resource: Drawable,
                                                model: Any,
                                                target: Target<Drawable>,
                                                dataSource: DataSource,
                                                isFirstResource: Boolean
                                            ): Boolean {
                                                return false
                                            }
                                        })
                                        .override(5, 5)
                                    // The request is built on the IO dispatcher, but Glide's into
                                    // must run on the main thread, hence the switch.
                                    withContext(Dispatchers.Main) {
                                        request.into(bindingVelteTec.categoryImage)
                                    }
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                    }
                    // Once scrolling has settled, the autoplay switch can be used again.
                    bindingVelteTec.switchControl.isClickable = true
                    bindingVelteTec.switchControl.isEnabled = true
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with showSystemBars in onDestroyView.
        activity?.hideSystemBars()
        MyApplication.getInstance().fragment = this

        // A previously loaded ad held globally in AdHolder is destroyed, and its flags are reset,
        // when this screen opens.
        if (AdHolder.isLoaded){
            AdHolder.ad?.destroy()
            AdHolder.ad=null
            AdHolder.isLoaded=false
        }
        MainActivity.getInstance().logScreenView("animal_category_fragment")
        val animalAdapter = context?.let { AnimalSoundsAdapter(sounds, it, this) }!!

        val currentLanguage = preferences.getString("currentLanguage")
        val locale = currentLanguage?.let { Locale(it) }

        // A null language gives a null locale, which TextUtils treats as left to right.
        if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_LTR){
            bindingVelteTec.title.textDirection=View.TEXT_DIRECTION_LTR
        }else{
            bindingVelteTec.title.textDirection=View.TEXT_DIRECTION_RTL
        }
        val categoryName=arguments?.getString("category")
        bindingVelteTec.title.text = categoryName
        // Precedence: the shared playing index, then a non-zero position argument, else
        // startPosition stays 0. For example, index 4 with argument 9 gives 4, and index -1 with
        // argument 9 gives 9.
        if (MediaPlayerManager.playingIndex!=-1){
            startPosition=MediaPlayerManager.playingIndex
        }
        else if (arguments?.getInt("position")!=0 && arguments?.getInt("position")!=null){
            startPosition=arguments?.getInt("position")
        }
        else{
            savedInstanceState?.getInt("lastPosition")
        }
        // restore the animal lists after the screen is recreated
        if (arguments?.getString("type").toString() =="All"){
            // The saved list is restored only into an empty state, so live data is never
            // overwritten.
            if (AppConfig.animalsState.value.isEmpty() && savedInstanceState?.getParcelableArrayList<SoundsModel>("allAnimalList")!=null){
                AppConfig.animalsState.value = savedInstanceState.getParcelableArrayList<SoundsModel>("allAnimalList")!!
            }
        }
        else if(arguments?.getString("type").toString() =="Favorite" ){
            // favorites are not restored from the saved state
        }
        else if(arguments?.getString("type").toString() == "animalOfDay"){
            // For animalOfDay the saved list is written back into AppConfig.favorites, which the
            // animalOfDay branch below reads.
            if(AppConfig.favorites.isEmpty() && savedInstanceState?.getParcelableArrayList<SoundsModel>("animalOfDay")!=null){
                AppConfig.favorites = savedInstanceState.getParcelableArrayList<SoundsModel>("animalOfDay")!!
            }
        }
        else{
            // The category loader keeps this list when the catalogue has no match for the category.
            if (sounds.isEmpty() && savedInstanceState?.getParcelableArrayList<SoundsModel>("categoryList")!=null){
                sounds = savedInstanceState.getParcelableArrayList<SoundsModel>("categoryList")!!
            }
        }
        // Every type except animalOfDay is loaded by its veltetec loader, which builds the list on
        // the main thread after a dispatcher hop. animalOfDay is set up at once and shares the
        // list of the day's category instead of copying it.
        if (arguments?.getString("type").toString() =="All"){
            // All, Favorite and plain categories each run their veltetec loader on the IO
            // dispatcher with this fragment.
            lifecycleScope.launch(Dispatchers.IO) { AllAnimalsBackgroundLambda(this@VelteTecFragment).load() }
        }
        else if(arguments?.getString("type").toString() =="Favorite" ){
            lifecycleScope.launch(Dispatchers.IO) { AllFavoritesLoader(this@VelteTecFragment).load() }
        }
        else if(arguments?.getString("type").toString() =="animalOfDay" ){
            // A plain assignment, so sounds and AppConfig.favorites are one list.
            sounds=AppConfig.favorites
            setupSoundList(sounds)

            // startPosition is non-null here because every branch above assigns it from a non-null
            // Int.
            if (startPosition!! < sounds.size)
                bindingVelteTec.recyclerView.scrollToPosition(startPosition!!)

            try {
                context?.let {
                    // If sounds is empty, indexing at startPosition throws, and the catch below
                    // ignores that.
                    Glide.with(it).load(RetrofitClient.mediaUrl(sounds[startPosition!!].imageUrl[1]))
                        .fitCenter()
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                e?.printStackTrace()
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .override(5, 5)
                        .into(bindingVelteTec.categoryImage)
                }
            } catch (ignored: Exception) {
            }
        }
        else{
            // Any type other than the three named ones goes through BlurSpecificBgCoroutine.
            lifecycleScope.launch(Dispatchers.IO) { BlurSpecificBgCoroutine(this@VelteTecFragment).run() }
        }

        // Both the switch and the field start from the saved autoplay value, defaulting to false.
        bindingVelteTec.switchControl.isChecked = preferences.prefs!!.getBoolean("autoplay", false)
        autoplay = preferences.prefs!!.getBoolean("autoplay", false)

        bindingVelteTec.switchControl.setOnCheckedChangeListener(AutoPlayToggleListener(this))

        activity?.let { activity ->
            bindingVelteTec.closeButton.setClickListener(
                activity,
                "back_from_${categoryName?.lowercase()}",
                600L
            ) {
                findNavController().popBackStack()
            }
        }
        // Registered so that banner callbacks reach this fragment; onBannerImpression and
        // onDestroyView clear it.
        BannerAds.adHostFragment=this
        // When containsRussiaTimeZone() is false the native ad path runs; otherwise the banner
        // path runs and the native view is hidden.
        if (!MediaPlayerManager.containsRussiaTimeZone()){
            val activity = activity
            if (activity!=null){
                // An ad frame that already has children is left as it is, so no second ad is
                // loaded into it.
                if (bindingVelteTec.nativeAdView.adFrame.childCount==0){
                    // A native ad is shown only with no purchase, ads enabled in AppConfig and a
                    // network available; otherwise the native layout is hidden.
                    if (!advertise_remove_selected && AppConfig.adsEnabled && isNetworkAvailable(activity)){
                        val adLayout = NativeAdConfig(
                            nativeAdContainer = bindingVelteTec.nativeAdView,
                            adFrame = bindingVelteTec.nativeAdView.adFrame,
                            loadingAdFrame = bindingVelteTec.nativeAdView.loadingAdFrame,
                            adUnitId = activity.getString(R.string.native_ad_id),
                            layoutId = when(AppConfig.volumeLevel){
                                // volumeLevel 0 selects layout SEVEN_A, and any other value
                                // selects SEVEN_B.
                                0 -> NativeAdLayoutType.SEVEN_A
                                1 -> NativeAdLayoutType.SEVEN_B
                                else -> NativeAdLayoutType.SEVEN_B
                            },
                            ctaBackgroundColor = ContextCompat.getColor(activity,R.color.install_btn_bg_color),
                            adFrameBackground = ContextCompat.getColor(activity,R.color.native_ad_bg_color),
                            headlineColor = ContextCompat.getColor(activity, R.color.secondary_text_color),
                            adFrameStrokeWidth = 5f,
                            bodyColor = ContextCompat.getColor(activity, R.color.secondary_text_color),
                            adFrameStroke = Color.parseColor(AppConfig.accentColor),
                            ratingBackground = when(AppConfig.themeMode){
                                // themeMode 2 uses the alternate rating background and tints it
                                // with primaryColor; other modes use ad_background with no tint.
                                0, 1 -> R.drawable.ad_background
                                2 -> R.drawable.dynamic_drawing_date_time_pikers_header_backgroundr
                                else -> R.drawable.ad_background
                            },
                            ratingTint = if (AppConfig.themeMode==2) AppConfig.primaryColor else null
                        )
                        // A native ad cached in the companion is bound again instead of requesting
                        // a new one. NativeAdSetter caches the loaded ad.
                        if (nativeAd == null) {
                            NativeAdLoader(activity).apply {
                                requestNativeAd(adLayout, NativeAdSetter)
                            }
                        } else {
                            NativeAdLoader(activity).apply {
                                bindNativeAd(
                                    nativeAd = nativeAd!!,
                                    adLayout
                                )
                            }
                        }
                    }else{
                        bindingVelteTec.nativeAdsLayout.makeGone()
                    }
                }
            }
            // Runs whether or not an ad was requested; the banner include is always hidden on this
            // path.
            bindingVelteTec.nativeAdView.show()
            bindingVelteTec.included.root.makeGone()
        }
        else{
            if(!advertise_remove_selected){
                // The banner loads only into an empty container, after clearing it, with
                // BannerStateHandler reporting back to this fragment.
                if(bindingVelteTec.included.yandexAdContainerView.childCount==0){
                    bindingVelteTec.included.yandexAdContainerView.removeAllViewsInLayout()
                    bindingVelteTec.included.yandexAdContainerView.removeAllViews()
                    activity?.let { BannerAds.loadBanner(it,bindingVelteTec.included.yandexAdContainerView,1,BannerStateHandler(this)) }
                }
            }else{
                // After a purchase the banner area is hidden entirely.
                bindingVelteTec.included.root.makeGone()
            }
            bindingVelteTec.nativeAdView.makeGone()
        }
    }
    override fun onLoaded(nativeAd: NativeAd) {
        // Cached first, so that a later onViewCreated binds this ad instead of requesting another.
        Companion.nativeAd = nativeAd
        activity?.let { activity ->
            if (!advertise_remove_selected && AppConfig.adsEnabled) {
                bindingVelteTec.nativeAdView.show()
                // Same layout choices as in onViewCreated: SEVEN_A only for volumeLevel 0, and the
                // alternate rating background only for themeMode 2.
                val adLayout = NativeAdConfig(
                    nativeAdContainer = bindingVelteTec.nativeAdView,
                    adFrame = bindingVelteTec.nativeAdView.adFrame,
                    loadingAdFrame = bindingVelteTec.nativeAdView.loadingAdFrame,
                    adUnitId = activity.getString(R.string.native_ad_id),
                    layoutId = when (AppConfig.volumeLevel) {
                        0 -> NativeAdLayoutType.SEVEN_A
                        1 -> NativeAdLayoutType.SEVEN_B
                        else -> NativeAdLayoutType.SEVEN_B
                    },
                    ctaBackgroundColor = ContextCompat.getColor(activity, R.color.install_btn_bg_color),
                    adFrameBackground = ContextCompat.getColor(activity, R.color.native_ad_bg_color),
                    headlineColor = ContextCompat.getColor(
                        activity,
                        R.color.secondary_text_color
                    ),
                    adFrameStrokeWidth = 5f,
                    bodyColor = ContextCompat.getColor(
                        activity,
                        R.color.secondary_text_color
                    ),
                    ratingBackground = when(AppConfig.themeMode){
                        0, 1 -> R.drawable.ad_background
                        2 -> R.drawable.dynamic_drawing_date_time_pikers_header_backgroundr
                        else -> R.drawable.ad_background
                    },
                    ratingTint = if (AppConfig.themeMode==2) AppConfig.primaryColor else null
                )
               if (Companion.nativeAd!=null){
                    NativeAdLoader(activity).apply {
                        bindNativeAd(
                            nativeAd = Companion.nativeAd!!,
                            adLayout
                        )
                    }
                }
            } else {
                // If ads were removed or disabled meanwhile, the loaded ad is kept in the cache
                // but its layout is hidden.
                bindingVelteTec.nativeAdsLayout.makeGone()
            }
        }
    }
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Each player state is mapped onto the views of the card that playSoundAt last stored.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                loadingProgress?.show()
                playButton?.hide()
                waveAnimation?.hide()
            }
            Player.STATE_READY -> {
                // READY also fires while paused, so the pause icon and wave appear only when
                // playback is actually running.
                if (player?.isPlaying == true) {
                    loadingProgress?.hide()
                    waveAnimation?.show()
                    playButton?.show()
                    playButton?.setImageDrawable(getContext()?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_pause_24px
                        )
                    })
                    waveAnimation?.playAnimation()
                }
            }
            Player.STATE_ENDED -> {
                waveAnimation?.hide()
                // Resetting the flag means the next tap on the card plays again instead of
                // pausing.
                isPlaying = false
                playButton?.show()
                playButton?.setImageDrawable(getContext()?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_play_arrow_24px
                    )
                })
            }
            Player.STATE_IDLE -> {
                loadingProgress?.hide()
                waveAnimation?.hide()
                playButton?.show()
            }
        }
    }

    fun getFirstVisiblePosition(): Int {
        // Returns 0 when the layout manager is missing or not a LinearLayoutManager, and -1 when
        // the list is empty.
        val layoutManager = bindingVelteTec.recyclerView.layoutManager as? LinearLayoutManager
        return layoutManager?.findFirstVisibleItemPosition() ?: 0
    }


    override fun onPause() {
        super.onPause()
        // The autoplay choice is saved on every pause, so it survives the screen being left or
        // killed.
        preferences.putBoolean("autoplay", autoplay)
        player?.pause()
        loadingProgress?.hide()
        waveAnimation?.hide()
        playButton?.show()
        playButton?.setImageDrawable(getContext()?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.ic_play_arrow_24px
            )
        })
        // Leaving the screen resets the card to the play icon and the flag to false, so the next
        // tap starts playback.
        isPlaying = false

    }
    override fun onResume() {
        super.onResume()
        // A new callback is registered on each resume, in place of the previous one, tied to this
        // screen's lifecycle: one left on the activity would outlive the screen and, on a later
        // screen with no callback of its own (the all-sounds list), look up the NavController of a
        // destroyed fragment. Back pops this screen from the navigation stack.
        backPressCallback?.remove()
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

        activity?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(this, backPressCallback as OnBackPressedCallback)
        }
    }

    fun playSoundAt(
        position: Int,
        playButton: ImageButton,
        waveAnimation: LottieAnimationView,
        loadingProgress: ProgressBar
    ) {
        // Without a context nothing is played and no view changes.
        val currentContext = context ?: return
        // With autoplay on, the spinner replaces the button immediately, before the source is
        // prepared.
        if (bindingVelteTec.switchControl.isChecked){
            loadingProgress.show()
            playButton.hide()
        }
        // The position must be a valid index into sounds; the callers check this before calling.
        var soundToPlay=RetrofitClient.mediaUrl(sounds.get(position).soundUrl)
        // When position is not the first visible item (the list rests between two cards), the
        // entry is read again from sounds at the position itself, e.g. position 3 with item 2
        // first visible plays sounds[3]: the card that was tapped.
        if (position!=getFirstVisiblePosition()){
            soundToPlay=RetrofitClient.mediaUrl(sounds.get(position).soundUrl)
        }
        // A progressive source for a single file, with the package name passed as the user agent.
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(currentContext, context?.applicationInfo?.packageName)
        ).createMediaSource(MediaItem.fromUri(soundToPlay))
        // Stored so that onPlaybackStateChanged and the scroll listener act on this card's views.
        this.loadingProgress = loadingProgress
        this.playButton = playButton
        this.waveAnimation = waveAnimation
        // The shared player is released by the screen that leaves (home releases it after this
        // screen's list is set up), so a play with no player builds one.
        if (player == null) {
            player = ExoPlayer.Builder(currentContext).build()
            player?.addListener(this)
        }
        // The source is set and prepared on every call, before the toggle below decides whether to
        // play or pause.
        player?.setMediaSource(mediaSource)
        player?.prepare()

        // Toggle on the shared flag: the first tap starts playback and sets it to true, and a
        // second tap pauses and sets it back to false.
        if (!isPlaying) {
            loadingProgress.show()
            playButton.hide()
            if (isAdded){
                // only start playback while this screen is the current destination
                if (findNavControllerSafely()?.currentDestination?.id == R.id.categoryFragment) player?.play()
            }
            this.isPlaying = true
        } else {
            player?.pause()
            loadingProgress.hide()
            waveAnimation.hide()
            playButton.show()
            playButton.setImageDrawable(context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_play_arrow_24px
                )
            })
            this.isPlaying = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (arguments?.getString("type").toString() =="All"){
            // putParcelableArrayList needs an ArrayList, so each list is copied into one.
            outState.putParcelableArrayList("allAnimalList", ArrayList(AppConfig.animalsState.value))
        }
        else{
            if (arguments?.getString("type").toString() =="animalOfDay"){
                outState.putParcelableArrayList("animalOfDay", ArrayList(AppConfig.favorites))
            }else{
                // Favorite has no branch of its own, so like the plain categories it saves sounds
                // under categoryList.
                outState.putParcelableArrayList("categoryList", ArrayList(sounds))
            }
        }
    }
}
