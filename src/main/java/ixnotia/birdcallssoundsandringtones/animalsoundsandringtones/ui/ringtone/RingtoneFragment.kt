/*
 * Shows one randomly picked sound with its cover image and formatted title, plays its audio
 * through ExoPlayer, and lets the user download it and set it as the call ringtone. onViewCreated
 * wires the buttons to action objects that call back into this fragment, and registers the
 * fragment with MyApplication and BannerAds so later ad callbacks can reach it. It also picks
 * native ads or a banner based on containsRussiaTimeZone() and the purchase state. When a download
 * finishes, downloadReceiver matches the stored downloadId, reads the file title from
 * DownloadManager and hands the file to setRingtoneFromFile on a background coroutine. Player
 * state changes switch the play, pause, loader and animation views, and onDestroy releases the
 * player and any receiver that is still registered.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone

import android.widget.Toast
import actions.FragmentClickAction

import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker.containsRussiaTimeZone

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel

import app.bannerads.BannerAdHost
import app.bannerads.BannerAds

import base.BaseFragment

import app.ringtone.actions.BannerStateHandler
import app.ringtone.actions.DownloadAction
import app.ringtone.actions.EmptyAdCallback
import app.ringtone.actions.ImageLoadListener
import app.ringtone.actions.LowercaseFunction
import app.ringtone.actions.OnboardingBackCallback
import app.ringtone.actions.OnboardingNavigationAction
import app.ringtone.actions.PermissionCheckAction
import app.ringtone.actions.PermissionResultCallback
import app.pronunciation.SetCallRingtoneCoroutine

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.nativead.NativeAd

import app.config.AppConfig

import app.ui.binding.DetailScreenBinding

import app.ui.adlayout.isNetworkAvailable as isInternetConnected
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeInvisible
import app.ui.adlayout.makeVisible
import app.ui.adlayout.setClickListener
import app.ui.adlayout.showSystemBars
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.AdLogger

import ads.nativead.AdLayoutId
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdConfig
import ads.nativead.NativeAdLoader

import app.prefs.PreferencesManager

/**
 * The fragment is its own Player.Listener, NativeAdCallback and BannerAdHost, so player, native ad
 * and banner events all arrive in methods of this class. Each of those methods reads binding, so
 * they need the view created in onCreateView.
 */
class RingtoneFragment : BaseFragment(), Player.Listener, NativeAdCallback, BannerAdHost {

    /**
     * Scoped to the host activity through activityViewModels, so every fragment of that activity
     * shares this same instance.
     */
    private val animalViewModel: AnimalViewModel by activityViewModels()

    // Current sound being played
    var currentSound: SoundsModel? = null

    // Player instance for audio Ringtones
    var player: ExoPlayer? = null

    // UI Binding object
    var _binding: DetailScreenBinding? = null
    /**
     * The `!!` throws NullPointerException if this is read before onCreateView assigns _binding.
     */
    val binding: DetailScreenBinding get() = _binding!!

    // Preferences for storing user settings
    lateinit var prefs: PreferencesManager

    /// Variables for managing download state
    var isReceiverRegistered = false
    /**
     * Holds the DownloadManager id of the pending download. downloadReceiver ignores every
     * completion broadcast whose id differs from this value.
     */
    var downloadId: Long? = null
    /**
     * Assigned in onViewCreated. If it is null, the query in downloadReceiver yields a null cursor
     * and the broadcast changes nothing.
     */
    var downloadManager: DownloadManager? = null

    // Fragment state holders
    var pendingSound: SoundsModel? = null
    /**
     * Assigned in onViewCreated only when an activity is attached. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backPressedCallback: OnboardingBackCallback

    // Result launcher for requesting permissions
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this))

    // BroadcastReceiver to listen for download completion
    val downloadReceiver = object : BroadcastReceiver() {
        // Acts only on broadcasts for the stored download. For example, an intent without the
        // extra yields -1, which cannot equal a null downloadId, so it is ignored.
        override fun onReceive(context: Context?, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId == id) {
                // After the equality check above, downloadId is known to be non-null here, so
                // currentId always equals the broadcast id.
                downloadId?.let { currentId ->
                    val ringtonePath = Environment.getExternalStorageDirectory().path + "/Ringtones/"
                    // Stays null unless the row reports success or failure. For a running or
                    // paused download, the receiver therefore stays registered.
                    var status: String? = null
                    val cursor = downloadManager?.query(DownloadManager.Query().setFilterById(currentId))
                    // A null cursor or an empty result skips straight to close with status still
                    // null.
                    if (cursor != null && cursor.moveToFirst()) {
                        val titleIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE)
                        // getColumnIndex returns -1 when the column is absent. In that case title
                        // is null, and title.toString() below turns it into the text "null".
                        val title = if (titleIndex >= 0) cursor.getString(titleIndex) else null
                        // The file is expected in the Ringtones folder of external storage under
                        // the download title. For example, the title Robin.mp3 gives
                        // <external>/Ringtones/Robin.mp3.
                        val outputFile = File(ringtonePath, title.toString())
                        val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        if (statusIndex >= 0) {
                            when (cursor.getInt(statusIndex)) {
                                DownloadManager.STATUS_SUCCESSFUL -> {
                                    // setRingtoneFromFile is a suspend function, so it runs in
                                    // lifecycleScope on Dispatchers.Default. The coroutine is
                                    // cancelled if the fragment lifecycle is destroyed first.
                                    lifecycleScope.launch(Dispatchers.Default) {
                                        setRingtoneFromFile(outputFile)
                                    }
                                    // This text must contain "Completed" for the check below to
                                    // unregister the receiver.
                                    status = "Download Completed"
                                }
                                DownloadManager.STATUS_FAILED -> {
                                    // Whether a failed download also unregisters the receiver
                                    // depends on this resource text containing "Completed".
                                    status = getString(2132017842)
                                    Toast.makeText(context, status, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                    // Runs after the if block, so a cursor that returned no row is closed too.
                    cursor?.close()
                    if (status != null && status.contains("Completed")) {
                        // Clearing the flag stops onDestroy from unregistering the receiver a
                        // second time. Android throws IllegalArgumentException for a receiver that
                        // is not registered.
                        context?.unregisterReceiver(this)
                        isReceiverRegistered = false
                    }
                }
            }
        }
    }

    // lifecycle function
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment itself attaches the returned root to the
        // container.
        _binding = DetailScreenBinding.inflate(inflater, container, false)
        logAnalyticsEvent("on_create_ringtone_fragment")
        // Copies the layout direction from the resource configuration to the activity window, so
        // right-to-left locales mirror the whole screen.
        activity?.window?.decorView?.layoutDirection = resources.configuration.layoutDirection

        return binding.root
    }

    /**
     * Order matters here: prefs is set before any click can reach playSound, which reads
     * prefs.getPlayCount().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.showSystemBars()

        activity?.let {
            prefs = PreferencesManager(it)
        }

        activity?.let {
            backPressedCallback = OnboardingBackCallback(it, this)
            // Tied to viewLifecycleOwner, so the callback is removed automatically when the view
            // is destroyed.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        // Publishes this fragment through the application singleton. onImpression sets the
        // reference back to null.
        MyApplication.instance
            .getInstance().ringtoneFragment = this

        // The `as` cast throws if context is null, because null cannot be cast to the non-null
        // DownloadManager type.
        downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager


        // Each listener gets its own event name string and an action object that holds this
        // fragment and calls back into it.
        activity?.let { act ->
            binding.btnPlay.setClickListener(act, "btn_play_clicked_from_ringtone_fragment", action = DownloadAction(this, act, binding))
            binding.pause.setClickListener(act, "btn_pause_ringtone_fragment", action = FragmentClickAction(this, 1))
            binding.subtitleText.setClickListener(act, "btn_skip_ringtone_fragment", action = OnboardingNavigationAction(this))
            binding.button.setClickListener(act, "btn_set_ringtone_from_ringtone_fragment", action = PermissionCheckAction(this))
        }


        activity?.let { act ->
            if (isNetworkAvailable(act)) {
                val sounds = AppConfig.animalsState.value
                // A null or empty list leaves currentSound null, and the layout's default cover
                // and title stay in place.
                if (!sounds.isNullOrEmpty()) {
                    // random() picks any element, so each view creation may show a different
                    // sound.
                    currentSound = sounds.random()
                    // imageUrl[0] throws IndexOutOfBoundsException if the chosen sound has no
                    // image URL.
                    currentSound?.let { randomSound ->
                        Glide.with(act)
                            .load(RetrofitClient.mediaUrl(randomSound.imageUrl[0])).listener(ImageLoadListener())
                            .into(binding.coverImage)

                        // Splits on single spaces and passes each word through LowercaseFunction.
                        // Consecutive spaces produce empty words, which survive the rejoin with
                        // single spaces.
                        val formattedName = randomSound.name
                            .split(" ")
                            .joinToString(" ", transform = LowercaseFunction,)


                        binding.titleText.text = formattedName
                    }
                }
            } else {
                // Offline, a fixed drawable replaces the cover, and no sound is chosen, so
                // currentSound stays null.
                binding.coverImage.setImageResource(2131231115)
            }
        }

        // Registers this fragment as the banner host so BannerAds can call onBannerLoaded,
        // onBannerImpression and onBannerFailed. The reference is cleared on impression and in
        // onDestroyView.
        BannerAds.adHostFragment = this

        // When containsRussiaTimeZone() is false, the native ad path runs and the included banner
        // layout is hidden. Otherwise the banner path runs and the native ad container is hidden.
        if (!containsRussiaTimeZone()) {
            activity?.let {
                // A purchase or disabled ads hides the native container instead of requesting an
                // ad.
                if (!PurchaseManager.hasPurchases && AppConfig.adsEnabled) {
                    // A column count of 1 adds a frame background and a corner of 5 and uses a
                    // different headline color. Any other count leaves those two fields at
                    // NativeAdConfig's defaults.
                    val config = if (AppConfig.columnCount == 1) {
                        NativeAdConfig(
                            adFrame = binding.nativeAdContainer.adFrame,
                            nativeAdContainer = binding.nativeAdContainer,
                            loadingAdFrame = binding.nativeAdContainer.loadingAdFrame,
                            layoutId = getAdLayout(),
                            adUnitId = it.getString(2132017876),
                            headlineColor = ContextCompat.getColor(it, 2131099676),
                            bodyColor = ContextCompat.getColor(it, 2131100686),
                            adFrameBackground = ContextCompat.getColor(it, 2131099677),
                            adFrameCorner = 5,
                            ctaTextColor = ContextCompat.getColor(it, 2131100686),
                            ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                            ratingBackground = getIconResId(),
                            ratingTint = if (AppConfig.themeMode == 2) {
                                // The rating tint is set only for themeMode 2. Every other theme
                                // passes null.
                                AppConfig.primaryColor
                            } else {
                                null
                            }
                        )
                    } else {
                        NativeAdConfig(
                            adFrame = binding.nativeAdContainer.adFrame,
                            nativeAdContainer = binding.nativeAdContainer,
                            loadingAdFrame = binding.nativeAdContainer.loadingAdFrame,
                            layoutId = getAdLayout(),
                            adUnitId = it.getString(2132017876),
                            headlineColor = ContextCompat.getColor(it, 2131100652),
                            bodyColor = ContextCompat.getColor(it, 2131100686),
                            ctaTextColor = ContextCompat.getColor(it, 2131100686),
                            ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                            ratingBackground = getIconResId(),
                            ratingTint = if (AppConfig.themeMode == 2) {
                                AppConfig.primaryColor
                            } else {
                                null
                            }
                        )
                    }
                    // Passes EmptyAdCallback rather than this fragment as the callback for this
                    // request.
                    NativeAdLoader(it).requestNativeAd(config, EmptyAdCallback)
                } else {
                    binding.nativeAdContainer.makeGone()
                }
            }
            // On the native ad path, the included banner layout is never shown.
            binding.included.root.makeGone()

        } else {
            if (!PurchaseManager.hasPurchases) {
                // A banner is loaded only while the container has no children, so an already
                // attached banner view is not loaded again.
                if (binding.included.yandexAdContainerView.childCount == 0) {
                    binding.included.yandexAdContainerView.removeAllViewsInLayout()
                    binding.included.yandexAdContainerView.removeAllViews()
                    activity?.let {
                        val bannerContainer = binding.included.yandexAdContainerView
                        BannerAds.loadBanner(it, bannerContainer, 1, BannerStateHandler(this, 0))
                    }
                }
            } else {
                binding.included.root.makeGone()
            }
            binding.nativeAdContainer.makeGone()
        }

    }

    /**
     * stop() returns the player to the idle state, which triggers the STATE_IDLE branch and shows
     * the play button. playSound calls prepare() again before the next playback.
     */
    override fun onPause() {
        super.onPause()
        player?.stop()
        player?.pause()
    }

    /**
     * Attaches the banner first, then lets nativeAdsLayout wrap its content so the layout grows to
     * the banner height.
     */
    override fun onBannerLoaded() {
        setupYandexBanner()
        binding.nativeAdsLayout.apply {
            val layoutParams = this.layoutParams
            layoutParams.height = -2 // ViewGroup.LayoutParams.WRAP_CONTENT
            this.layoutParams = layoutParams
        }
    }

    /**
     * After the first impression, BannerAds no longer holds this fragment as its host.
     */
    override fun onBannerImpression() {
        BannerAds.adHostFragment = null
    }

    /**
     * Hides the loading text, the banner root and the container together, so no empty banner space
     * remains.
     */
    override fun onBannerFailed() {
        binding.included.yandexLoadingBannerTv.makeGone()
        binding.included.bannerContainerRoot.makeGone()
        binding.included.yandexAdContainerView.makeGone()
    }

    // Shows the Yandex banner container and attaches the shared banner view if it is not attached yet
    fun setupYandexBanner() {
        binding.included.yandexLoadingBannerTv?.makeGone()
        binding.included.yandexAdContainerView?.makeVisible()
        binding.included.yandexAdContainerView.apply {
            val layoutParams = this.layoutParams
            layoutParams.height = -2 // ViewGroup.LayoutParams.WRAP_CONTENT
            this.layoutParams = layoutParams
        }
        try {
            val bannerView = BannerAds.bannerView
            // Only a banner with no parent is attached. Adding a view that already has a parent
            // throws IllegalStateException, which the catch below logs.
            if (bannerView?.parent == null && bannerView != null) {
                binding.included.yandexAdContainerView.removeAllViewsInLayout()
                binding.included.yandexAdContainerView.removeAllViews()
                binding.included.yandexAdContainerView.addView(bannerView)
            }
        } catch (e: IllegalStateException) {
            AdLogger.e(this, "Exception = " + e.message)
        }
    }

    /**
     * Rebuilds the same two configs as onViewCreated and binds the delivered ad. The two config
     * builders have to be kept in step with each other.
     */
    override fun onLoaded(nativeAd: NativeAd) {
        activity?.let {
            if (!PurchaseManager.hasPurchases && AppConfig.adsEnabled) {
                val config = if (AppConfig.columnCount == 1) {
                    NativeAdConfig(
                        adFrame = binding.nativeAdContainer.adFrame,
                        nativeAdContainer = binding.nativeAdContainer,
                        loadingAdFrame = binding.nativeAdContainer.loadingAdFrame,
                        layoutId = getAdLayout(),
                        adUnitId = it.getString(2132017876),
                        headlineColor = ContextCompat.getColor(it, 2131099676),
                        bodyColor = ContextCompat.getColor(it, 2131100686),
                        adFrameBackground = ContextCompat.getColor(it, 2131099677),
                        adFrameCorner = 5,
                        ctaTextColor = ContextCompat.getColor(it, 2131100686),
                        ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                        ratingBackground = getIconResId(),
                        ratingTint = if (AppConfig.themeMode == 2) {
                            AppConfig.primaryColor
                        } else {
                            null
                        }
                    )
                } else {
                    NativeAdConfig(
                        adFrame = binding.nativeAdContainer.adFrame,
                        nativeAdContainer = binding.nativeAdContainer,
                        loadingAdFrame = binding.nativeAdContainer.loadingAdFrame,
                        layoutId = getAdLayout(),
                        adUnitId = it.getString(2132017876),
                        headlineColor = ContextCompat.getColor(it, 2131100652),
                        bodyColor = ContextCompat.getColor(it, 2131100686),
                        ctaTextColor = ContextCompat.getColor(it, 2131100686),
                        ctaBackgroundColor = Color.parseColor(AppConfig.accentColor),
                        ratingBackground = getIconResId(),
                        ratingTint = if (AppConfig.themeMode == 2) {
                            AppConfig.primaryColor
                        } else {
                            null
                        }
                    )
                }
                NativeAdLoader(it).bindNativeAd(nativeAd, config)
            } else {
                binding.nativeAdContainer.makeGone()
            }
        }
    }

    /**
     * A failed native ad load removes the whole native container from the layout.
     */
    override fun onFailed() {
        binding.nativeAdContainer.makeGone()
    }

    /**
     * Clears the global fragment reference first. A home ad is then preloaded only when all four
     * conditions hold.
     */
    override fun onImpression() {
        MyApplication.instance.getInstance().ringtoneFragment = null
        activity?.let {
            if (!PurchaseManager.hasPurchases
                && it.isInternetConnected()
                && AppConfig.autoPlayEnabled
                && AppConfig.showHomeScrollNative) {
                NativeAdLoader(it).loadHomeAd(it.resources.getString(2132017766))
            }
        }
    }


    /** Sets file as the default call ringtone, as the set-as sheet does (SetCallRingtoneCoroutine). */
    suspend fun setRingtoneFromFile(file: File) {
        // When the fragment is detached, context is null and nothing happens. This method is
        // called from downloadReceiver on Dispatchers.Default.
        context?.let { SetCallRingtoneCoroutine(file, it).start() }
    }

    /**
     * Uses the fragment's startActivity, which throws IllegalStateException if the fragment is not
     * attached to an activity.
     */
    fun openWriteSettings() {
        // The check includes M, so the screen opens from API 23 on. The package URI
        // points the settings screen at this app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:${context?.packageName}")
            startActivity(intent)
        }
    }

    // This function plays a sound using an audio player based on the given sound URL.
    // It initializes the player (if not already initialized) and prepares it to play the specified audio source.
    fun playSound(s: String) {
        // Nothing happens if the fragment is detached, because the whole body runs inside
        // activity?.let.
        activity?.let {
            // The player is created once and reused. The listener is therefore added only once, so
            // each state change reaches onPlaybackStateChanged a single time.
            if (player == null) {
                player = ExoPlayer.Builder(it).build().also { p ->
                    p.addListener(this)
                }
            }
            // MediaItem.fromUri fills in localConfiguration with the URI, so the assertions below
            // pass for items built here.
            val mediaItem = MediaItem.fromUri(s)
            val localConfiguration = mediaItem.localConfiguration

            var mediaSource: ProgressiveMediaSource? = null
            val ctx = context
            if (ctx != null) {
                val packageName = context?.applicationInfo?.packageName
                // This DefaultDataSourceFactory constructor takes the package name as the user
                // agent for network requests.
                val dataSourceFactory = DefaultDataSourceFactory(ctx, packageName)
                val extractorsFactory = DefaultExtractorsFactory()
                val lock = Any()
                val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
                // Both assertions throw if the item built from s has no local configuration.
                localConfiguration!!
                mediaItem.localConfiguration!!
                val drmConfiguration = mediaItem.localConfiguration!!.drmConfiguration
                // Use a DRM session manager only when the item carries a DRM configuration
                val drmSessionManager: DrmSessionManager =
                    if (drmConfiguration != null && Util.SDK_INT >= 18) {
                        synchronized(lock) {
                            DefaultDrmSessionManagerProvider().get(mediaItem)
                        }
                    } else {
                        DrmSessionManager.DRM_UNSUPPORTED
                    }
                // ProgressiveMediaSource reads a single media file, such as one audio clip, rather
                // than an adaptive stream.
                mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setDrmSessionManagerProvider { drmSessionManager }
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                    .createMediaSource(mediaItem)
            }

            var mediaSource2: ProgressiveMediaSource? = null
            val ctx2 = context
            if (ctx2 != null) {
                val packageName = context?.applicationInfo?.packageName
                val dataSourceFactory = DefaultDataSourceFactory(ctx2, packageName)
                val extractorsFactory = DefaultExtractorsFactory()
                val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()
                val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
                localConfiguration!!
                mediaSource2 = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider)
                    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                    .createMediaSource(mediaItem)
            }

            // A source is added only if it was built, and the second only when the first was not.
            // Both need a non-null context. Without one, f stays empty when passed to the player.
            val f = ConcatenatingMediaSource()
            mediaSource?.let { it1 -> f.addMediaSource(it1) }
            if (mediaSource == null) mediaSource2?.let { it1 -> f.addMediaSource(it1) }

            // Replaces whatever source was set before, so a new call switches the player to the
            // new sound.
            player?.setMediaSource(f)

            player?.setVolume(1.0f)
            // Pausing before prepare keeps the player from starting while it loads. play() below
            // then moves it through STATE_BUFFERING to STATE_READY.
            player?.pause()
            player?.prepare()

            // Both branches call play(). The count is increased only on the very first play.
            if (prefs.getPlayCount() == 0) {
                prefs.increasePlayCount()
                player?.play()
            } else {
                player?.play()
            }
        }
    }

    /**
     * Unregisters the receiver only while the flag says it is registered, then releases the
     * player's resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isReceiverRegistered){
            context?.unregisterReceiver(downloadReceiver)
        }
        player?.release()
    }

    /**
     * Clears the static banner references so BannerAds no longer points into this fragment's view
     * hierarchy once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        BannerAds.adHostFragment = null
        BannerAds.bannerView = null
    }

    /**
     * Maps each player state to the visibility of the loader, play button, pause button and
     * animation. STATE_ENDED leaves the loader unchanged.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                binding.loaderItemGrid.makeVisible()
                binding.playAnimation.makeInvisible()
                binding.pause.makeInvisible()
            }
            Player.STATE_ENDED -> {
                binding.btnPlay.makeVisible()
                binding.pause.makeInvisible()
                binding.playAnimation.makeInvisible()
            }
            Player.STATE_IDLE -> {
                binding.loaderItemGrid.makeGone()
                binding.btnPlay.makeVisible()
                binding.pause.makeInvisible()
                binding.playAnimation.makeInvisible()
            }
            Player.STATE_READY -> {
                binding.loaderItemGrid.makeGone()
                binding.pause.makeVisible()
                binding.btnPlay.makeInvisible()
                binding.playAnimation.makeVisible()
                // The animation starts only once playback is ready, not while buffering.
                binding.playAnimation.playAnimation()
            }
        }
    }



    companion object {
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            return (activeNetworkInfo != null &&
                    (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                            activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE))
        }
        @JvmStatic
        fun hasAudioPermission(fragment: RingtoneFragment): Boolean {
            return fragment.activity?.let {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(it, android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                } else {
                    ContextCompat.checkSelfPermission(it, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(it, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                }
            } ?: false
        }
        @JvmStatic
        fun getIconResId(): Int {
            return when (AppConfig.themeMode) {
                1 -> {
                    2131231002
                }
                2 -> {
                    2131230859
                }
                else -> {
                    2131231002
                }
            }
        }

        @JvmStatic
        fun getAdLayout(): AdLayoutId {
            return when (AppConfig.defaultSortMode) {
                1 -> AdLayoutId.SEVEN_A
                2 -> AdLayoutId.SEVEN_B
                3 -> AdLayoutId.EIGHT_A
                else -> AdLayoutId.SEVEN_B
            }
        }

        @JvmStatic
        fun getAudioIdByPath(
            fragment: RingtoneFragment,
            path: String,
            context: Context
        ): Long {
            var id = 0L

            //  query the content resolver for the audio item using its path
            val cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf(
                    MediaStore.Audio.Media._ID
                ),
                MediaStore.Audio.Media.DATA + "=?",
                arrayOf(path),
                MediaStore.Audio.Media.TITLE + " ASC"
            )

            //  fetch audio id from the cursor
            cursor?.let {
                // _ID is in the projection, so getColumnIndex finds it and the string parses as
                // the row's numeric id.
                while (it.moveToNext()) {
                    id = it
                        .getString(it.getColumnIndex(MediaStore.Audio.Media._ID))
                        .toLong()
                }
            }
            cursor?.close()
            return id
        }

    }
}
