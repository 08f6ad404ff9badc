/*
 * Shows a list of SoundsModel rows and AdPlaceholderItem entries in a RecyclerView, and plays one
 * sound at a time through the ExoPlayer held in RussiaTimeZoneChecker.sharedPlayer. The entries
 * live in an AsyncListDiffer: getItemViewType maps each one to the sound or ad type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it from the current
 * list, the saved view mode and the selection list. playUrl builds or reuses the player, registers
 * this adapter as its listener and starts the sound. The player's state changes come back through
 * onPlaybackStateChanged, which updates isPlaying on the row at currentPlayingPosition and rebinds
 * that row.
 */
package app.sounds.ui

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ads.nativead.AdLayoutId
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdConfig
import ads.nativead.NativeAdLoader
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.config.AppConfig
import app.listitems.AdPlaceholderItem
import app.prefs.PreferencesManager
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.ui.binding.BannerAdLayoutBinding
import app.ui.binding.NativeAdLayoutBinding
import app.ui.binding.SoundItemBinding
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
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
import java.util.Locale
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient

/**
 * Serves both as the list adapter and as the Player.Listener that playUrl registers, so playback
 * state and row state are handled in one place. listener may be null, and then banner rows are
 * passed to no one.
 */
class SoundsAdapter(val context: Context, val listener: SoundListCallbacks?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Player.Listener {
    /**
     * View type for sound rows. It is also used for AdPlaceholderItem entries when native ads are
     * switched off, and for the placeholder rows reported while the list is empty.
     */
    val soundViewType = 1
    /**
     * View type for ad rows. The holder class built for it is chosen by
     * RussiaTimeZoneChecker.containsRussiaTimeZone() when the holder is created.
     */
    val adViewType = 2
    /**
     * Holds the current mixed list of SoundsModel and AdPlaceholderItem entries, and every bind
     * and playback update reads its currentList. List changes are diffed and then dispatched to
     * this adapter as item notifications.
     */
    val differ: AsyncListDiffer<Any>
    /**
     * Sounds the user has selected. Bind uses equals to decide the check icon, while the
     * playing-row branch matches entries by name.
     */
    var selectedSounds: MutableList<SoundsModel> = ArrayList()
    val preferences: PreferencesManager
    /**
     * Icon made invisible when the player reports buffering. While it is null, the safe call
     * leaves it alone.
     */
    var playbackIcon: ImageView? = null
    /**
     * Loading bar of the row being prepared. Once the player reaches idle or ready, it is hidden
     * and set back to null.
     */
    var loadingBar: ProgressBar? = null
    /**
     * Sound that is still being prepared. The row whose item equals it shows its loading bar in
     * place of the play button. The field stays set until the player reaches idle or ready.
     */
    var currentSound: SoundsModel? = null
    /**
     * Lottie view that is hidden on buffering. Because it is lateinit, it must be assigned before
     * the player first reports buffering, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playAnimation: LottieAnimationView
    /**
     * Row index that onPlaybackStateChanged updates. It starts at 0, so it has to point at the
     * playing row before playback begins, or the state changes land on the first row.
     */
    var currentPlayingPosition = 0
    var lastPosition = -1

    /**
     * With an empty list, getItemViewType maps all 20 fallback rows to the sound type, and
     * onBindViewHolder shows a toast for each of them instead of filling it. Example: an empty
     * list reports 20 rows, and a list of 7 reports 7.
     */
    public override fun getItemCount(): Int {
        // Falls back to 20 rows while the list is still empty
        return differ.getCurrentList().size.takeIf { it > 0 } ?: 20
    }

    /**
     * An AdPlaceholderItem gets the ad type only when AppConfig.showHomeScrollNative; otherwise it is created
     * as a sound row, and onBindViewHolder hides it because it fills SoundsModel
     * items only.
     */
    public override fun getItemViewType(position: Int): Int {
        // getOrNull returns null for positions past the end of the list, so those rows fall to the
        // sound type instead of throwing.
        return when (differ.getCurrentList().getOrNull(position)) {
            is AdPlaceholderItem -> if (AppConfig.showHomeScrollNative) adViewType else soundViewType
            else -> soundViewType // For SoundsModel
        }
    }

    /**
     * Branches on the holder's view type, which was fixed when the holder was created. Each cast
     * below relies on onCreateViewHolder having built the matching holder class for that type.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = holder.itemViewType
        if (itemViewType == soundViewType) {
            val soundHolder = holder as SoundViewHolder
            // An empty list means the fallback rows from getItemCount are being bound. Each one
            // shows the toast in the else branch and keeps whatever content its view already had.
            if (differ.currentList.isNotEmpty()) {
                val item = differ.currentList[position]
                // An AdPlaceholderItem bound as a sound row, which happens when native ads are
                // off, is hidden with GONE in the else branch.
                if (item is SoundsModel) {
                    // Visibility is reset because a recycled holder may have been hidden by an
                    // earlier placeholder bind.
                    soundHolder.itemView.visibility = View.VISIBLE
                    val currentItem: SoundsModel = item
                    val viewMode = preferences.getViewMode()
                    val binding = soundHolder.binding
                    // The row and its name text follow the layout direction of the resources, so
                    // right-to-left configurations mirror both.
                    val layoutDirection = binding.root.resources.configuration.layoutDirection
                    val itemHeight = soundHolder.context.resources.getDimension(2131165250).toInt()
                    binding.root.layoutDirection = layoutDirection
                    binding.nameText.textDirection =
                        if (layoutDirection != View.LAYOUT_DIRECTION_RTL) View.TEXT_DIRECTION_LTR else View.TEXT_DIRECTION_RTL
                    // View mode 1 gives the container a fixed height from a dimension resource and
                    // uses a 2:1 ratio for the buttons. Modes 2 and 3, and any other value, wrap
                    // the content and use square ratios.
                    when (viewMode) {
                        1 -> soundHolder.applyLayoutParams(itemHeight, "0:0", "2:1")
                        2 -> soundHolder.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, "1:1", "1:1")
                        else -> soundHolder.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, "1:1", "1:1")
                    }

                    // Both branches set the icon and its selected state, so a recycled holder
                    // never keeps the check of another row.
                    if (selectedSounds.contains(currentItem)) {
                        binding.checkIcon.setImageResource(2131231286)
                        binding.checkIcon.isSelected = true
                    } else {
                        binding.checkIcon.setImageResource(2131231288)
                        binding.checkIcon.isSelected = false
                    }

                    // This reads the same entry again by position. The cast holds because the
                    // is-check above has already passed for it.
                    val sound = differ.currentList.getOrNull(position) as SoundsModel
                    // isPlaying is written by onPlaybackStateChanged. A playing row swaps its play
                    // button for the stop button and runs the Lottie animation, and a stopped row
                    // does the reverse.
                    if (sound.isPlaying) {
                        // A playing sound is also shown as checked when any selected sound has the
                        // same name, even if equals would not match the two.
                        val selectedSound = selectedSounds.firstOrNull { it.name == sound.name }
                        if (selectedSound != null) {
                            binding.checkIcon.setImageResource(2131231286)
                            binding.checkIcon.isSelected = true
                        }
                        binding.stopButton.makeVisible()
                        binding.nameButton.makeGone()
                        binding.animation.makeVisible()
                        binding.animation.setAnimation(2131951644)
                        binding.animation.playAnimation()
                    } else {
                        binding.nameButton.makeVisible()
                        binding.stopButton.makeGone()
                        binding.animation.makeGone()
                    }

                    // The sound that is still being prepared shows its loading bar
                    if (currentSound == sound) {
                        binding.loadingBar.makeVisible()
                        binding.nameButton.makeGone()
                    } else {
                        binding.loadingBar.makeGone()
                    }

                    // New listeners are attached on every bind so that each one captures this
                    // row's item and position. The check icon's toggle is wrapped in a 600 ms
                    // debounce.
                    val selectionToggleAction = SelectionToggleAction(soundHolder, this, currentItem)
                    binding.checkIcon.setOnClickListener(DebouncedClickListener(null, 600L, "", selectionToggleAction))
                    binding.nameButton.setOnClickListener(SoundPlayClickListener(position, soundHolder, this))
                    val selectClickListener = SoundSelectClickListener(this, currentItem, position)
                    binding.selectButton.setOnClickListener(selectClickListener)
                    binding.root.setOnClickListener(SoundNameClickListener(this, currentItem))
                    // Stop stops playback; the open button stops and opens the category player.
                    binding.stopButton.setOnClickListener(PermissionClickListener(position, soundHolder, this))
                    val permissionClickListener = SoundStopClickListener(this, currentItem, position)
                    binding.permissionButton.setOnClickListener(permissionClickListener)

                    val image = binding.rootLayout
                    // The image uses the holder's current position, not the bind argument. When
                    // that position is outside the list, Glide is given an empty string and
                    // ImageLoadErrorListener receives the result.
                    if (differ.currentList.isNotEmpty() && soundHolder.position < differ.currentList.size) {
                        val positionItem = differ.currentList[soundHolder.position] as SoundsModel
                        // Three image sizes: the first for mode 1, the second for modes 2 and 3
                        val url: String? = if (positionItem.imageUrl.size == 3) {
                            // A view mode other than 1, 2 or 3 yields an empty string, which makes
                            // the code below load the resource image instead. Example: mode 3 with
                            // three paths loads RetrofitClient.mediaUrl of imageUrl[1].
                            if (preferences.getViewMode() == 1) {
                                RetrofitClient.mediaUrl((differ.currentList[soundHolder.position] as SoundsModel).imageUrl[0])
                            } else if (preferences.getViewMode() != 2 && preferences.getViewMode() != 3) {
                                ""
                            } else {
                                RetrofitClient.mediaUrl((differ.currentList[soundHolder.position] as SoundsModel).imageUrl[1])
                            }
                        } else {
                            // With any number of paths other than three, the first path is used.
                            RetrofitClient.mediaUrl((differ.currentList[soundHolder.position] as SoundsModel).imageUrl[0])
                        }
                        // Exceptions thrown while starting the Glide request are caught and
                        // printed, so the rest of the bind still runs.
                        try {
                            // A null or empty URL loads a resource image through
                            // ImageLoadReadyListenerAlt. Both paths center-crop the image and skip
                            // the disk cache.
                            if (url == null || url == "") {
                                Glide.with(binding.root.context)
                                    .load(2131231872)
                                    .transform(CenterCrop())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .listener(ImageLoadReadyListenerAlt())
                                    .into(image)
                            } else {
                                Glide.with(binding.root.context)
                                    .load(url)
                                    .transform(CenterCrop())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .listener(ImageLoadReadyListener())
                                    .into(image)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        Glide.with(binding.root.context)
                            .load("")
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .transform(CenterCrop())
                            .listener(ImageLoadErrorListener())
                            .into(image)
                    }

                    // adapterPosition is -1 while the holder has no list position, and the range
                    // check skips setting the name in that case.
                    if (soundHolder.adapterPosition >= 0 && soundHolder.adapterPosition < differ.currentList.size) {
                        // View mode 3 also shrinks the name to 12 sp. In both branches the text
                        // comes from formatName.
                        if (preferences.getViewMode() == 3) {
                            binding.nameText.text =
                                formatName((differ.currentList[soundHolder.adapterPosition] as SoundsModel).name)
                            binding.nameText.textSize = 12f
                        } else {
                            binding.nameText.text =
                                formatName((differ.currentList[soundHolder.adapterPosition] as SoundsModel).name)
                        }
                    }
                } else {
                    soundHolder.itemView.visibility = View.GONE
                }
            } else {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show()
            }
        } else if (itemViewType == adViewType) {
            // This must give the same result as when the holder was created, because each branch
            // casts to the holder class that result produced.
            if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
                val adHolder = holder as NativeAdViewHolder
                if (differ.currentList[position] is AdPlaceholderItem) {
                    // Each bind replaces the callback stored on the application instance with this
                    // holder, so only the most recently bound ad row is held there.
                    MyApplication.getInstance().nativeAdCallback = adHolder
                    val binding = adHolder.binding
                    Log.i("checkingNativeHome", "onAdmobLoaded: 3" + binding.nativeAdContainer)
                    val rootContainer = binding.nativeAdContainer
                    // An ad is set up only when PurchaseManager reports no purchases and
                    // AppConfig.autoPlayEnabled is true. Otherwise the whole ad container is
                    // hidden.
                    if (!PurchaseManager.hasPurchases && AppConfig.autoPlayEnabled) {
                        val adContainer = rootContainer.adFrame
                        val shimmerView = rootContainer.loadingAdFrame
                        val projectId = context.getString(R.string.mediation_lib)

                        // Pick the ad layout from the configured column count
                        val layoutId = when (AppConfig.columnCount) {
                            // A column count outside 1 to 3 falls back to SEVEN_B, the same layout
                            // as 2 columns.
                            1 -> AdLayoutId.SEVEN_A
                            2 -> AdLayoutId.SEVEN_B
                            3 -> AdLayoutId.FOUR_A
                            else -> AdLayoutId.SEVEN_B
                        }

                        val backgroundColor =
                            ContextCompat.getColor(context, R.color.color_bg_small_native_ad)
                        val callToActionBg = ContextCompat.getColor(
                            context,
                            R.color.color_bg_ad_action_rounded_corners
                        )
                        val callToActionTextColor =
                            ContextCompat.getColor(context, R.color.color_text_ad_action)
                        val accentColor = ContextCompat.getColor(context, R.color.color_text_ad_action)

                        // NativeAdViewHolder.onLoaded builds this config the same way, so ads
                        // bound from either place look alike. themeMode 2 picks the dark
                        // placeholder and passes AppConfig.primaryColor. Any other mode picks the
                        // light placeholder and passes null.
                        val customAdConfig =
                            NativeAdConfig(
                    rootContainer,
                    adContainer,
                    shimmerView,
                    layoutId,
                    projectId,
                    callToActionBg,
                    0f,
                    callToActionTextColor,
                    backgroundColor,
                    5,
                    accentColor,
                    Color.parseColor(AppConfig.accentColor),
                    if (AppConfig.themeMode == 2) R.drawable.media_placeholder_dark else R.drawable.media_placeholder_light,
                    if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                )

                        // There are three cases. An empty ad frame with no spare ad requests a new
                        // ad with NativeAdAssigner. If a spare exists and the position is 1 modulo
                        // 4, the spare is bound. Anything else hides the shimmer and requests a
                        // new ad with NativeAdLoadedCallback. Example with a spare present and a
                        // filled frame: position 5 gives 5 % 4 = 1 and reuses the spare, while
                        // position 6 requests a new ad.
                        if (rootContainer.adFrame.childCount == 0 && NativeAdLoader.spareNativeAd == null) {
                            Log.i("checkingNativeHome", "onAdmobLoaded: 4")
                            // The adapter's context must be a MainActivity, since every branch
                            // casts it before building a NativeAdLoader.
                            NativeAdLoader(context as MainActivity).requestNativeAd(customAdConfig, NativeAdAssigner)
                        } else if (NativeAdLoader.spareNativeAd != null && (position == 1 || position % 4 == 1)) {
                            rootContainer.loadingAdFrame.makeGone()
                            // Use the cached native ad from companion object
                            Log.i("checkingNativeHome", "onAdmobLoaded: 5")
                            // The !! holds because the branch condition has just checked that
                            // spareNativeAd is not null.
                            NativeAdLoader(context as MainActivity).bindNativeAd(NativeAdLoader.spareNativeAd!!, customAdConfig)
                        } else {
                            Log.i("checkingNativeHome", "onAdmobLoaded: 6")
                            rootContainer.loadingAdFrame.makeGone()
                            // Request a new ad through the loader
                            NativeAdLoader(context as MainActivity).requestNativeAd(
                                customAdConfig,
                                NativeAdLoadedCallback
                            )
                        }
                    } else {
                        rootContainer.makeGone()
                    }
                }
            } else {
                // For the banner case the adapter only passes the binding and position to
                // listener.onItemUpdated. A null listener leaves the row as it was inflated.
                val bannerHolder = holder as BannerViewHolder
                if (differ.currentList[position] is AdPlaceholderItem) {
                    listener?.onItemUpdated(bannerHolder.binding, bannerHolder.adapterPosition)
                }
            }
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each required child is looked up by id in a nested chain, and missingId records the id
        // currently being looked up. The first lookup that returns null leaves the chain, and the
        // method then throws with that id's resource name.
        if (viewType == soundViewType) {
            val view = inflater.inflate(2131558594, parent, false)
            // Id of the first view that could not be found, reported in the exception below
            var missingId = 2131362015
            val nameText = ViewBindings.findChildViewById<TextView>(view, 2131362015)
            if (nameText != null) {
                missingId = 2131362114
                val checkIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362114)
                if (checkIcon != null) {
                    missingId = 2131362122
                    val permissionButton = ViewBindings.findChildViewById<ImageView>(view, 2131362122)
                    if (permissionButton != null) {
                        missingId = 2131362126
                        val selectButton = ViewBindings.findChildViewById<ImageView>(view, 2131362126)
                        if (selectButton != null) {
                            missingId = 2131362134
                            val nameButton = ViewBindings.findChildViewById<ImageView>(view, 2131362134)
                            if (nameButton != null) {
                                missingId = 2131362484
                                val image = ViewBindings.findChildViewById<ImageFilterView>(view, 2131362484)
                                if (image != null) {
                                    missingId = 2131362584
                                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362584)
                                    if (progressBar != null) {
                                        missingId = 2131362920
                                        val stopButton = ViewBindings.findChildViewById<ImageView>(view, 2131362920)
                                        if (stopButton != null) {
                                            missingId = 2131362931
                                            val animation =
                                                ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362931)
                                            if (animation != null) {
                                                val layout = view as ConstraintLayout
                                                missingId = 2131363306
                                                val divider = ViewBindings.findChildViewById<View>(view, 2131363306)
                                                if (divider != null) {
                                                    // The root ConstraintLayout fills two argument slots
                                                    // of SoundItemBinding.
                                                    val binding = SoundItemBinding(
                                                        layout, nameText, checkIcon, permissionButton, selectButton,
                                                        nameButton, image, progressBar, stopButton, animation, layout,
                                                        divider
                                                    )
                                                    return SoundViewHolder(binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Any type other than the two declared constants is rejected.
        if (viewType != adViewType) {
            throw IllegalArgumentException("Invalid view type")
        }
        val viewHolder: RecyclerView.ViewHolder
        // If RussiaTimeZoneChecker.containsRussiaTimeZone() is false, a NativeAdViewHolder is
        // built around the native ad layout. If it is true, a BannerViewHolder is built around the
        // banner layout. onBindViewHolder repeats the same test and casts accordingly.
        if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
            val view = inflater.inflate(2131558748, parent, false)
            // The native ad layout needs only its NativeAdView child. If that child is missing,
            // the method throws with its resource name, as it does for sound rows.
            val nativeAdContainer = ViewBindings.findChildViewById<NativeAdView>(view, 2131362848)
            if (nativeAdContainer == null) {
                val resourceName = view.resources.getResourceName(2131362848)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            val binding = NativeAdLayoutBinding(view as ConstraintLayout, nativeAdContainer)
            viewHolder = NativeAdViewHolder(binding)
        } else {
            val binding = BannerAdLayoutBinding.bind(inflater.inflate(2131558785, parent, false))
            viewHolder = BannerViewHolder(binding)
        }
        return viewHolder
    }

    /**
     * onPlaybackStateChanged is the only Player.Listener callback in this class with a body, and
     * all the others are left empty.
     */
    public override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    public override fun onCues(cues: List<Cue>) {
    }

    public override fun onCues(cueGroup: CueGroup) {
    }

    public override fun onEvents(player: Player, events: Player.Events) {
    }

    public override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    public override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    public override fun onLoadingChanged(isLoading: Boolean) {
    }

    public override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    public override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    public override fun onMetadata(metadata: Metadata) {
    }

    public override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    public override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    /**
     * Maps player states to row state. Buffering hides the animation and the play icon. Ended
     * marks the row at currentPlayingPosition as not playing. Idle and ready also clear the
     * loading bar and currentSound, and ready marks the row as playing. Every state except
     * buffering then calls notifyItemChanged, so onBindViewHolder redraws that row's buttons.
     */
    public override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_BUFFERING -> {
                playAnimation.visibility = View.GONE
                playbackIcon?.visibility = View.INVISIBLE
            }

            Player.STATE_ENDED -> {
                (differ.getCurrentList()
                    .getOrNull(currentPlayingPosition) as? SoundsModel)?.isPlaying = false
                notifyItemChanged(currentPlayingPosition)
            }

            Player.STATE_IDLE -> {
                // Clearing loadingBar and currentSound together means the next bind of that row no
                // longer matches currentSound, so it hides the row's loading bar.
                loadingBar?.visibility = View.GONE
                loadingBar = null
                currentSound = null
                (differ.getCurrentList()
                    .getOrNull(currentPlayingPosition) as? SoundsModel)?.isPlaying = false
                notifyItemChanged(currentPlayingPosition)
            }

            Player.STATE_READY -> {
                loadingBar?.visibility = View.GONE
                loadingBar = null
                currentSound = null
                (differ.getCurrentList()
                    .getOrNull(currentPlayingPosition) as? SoundsModel)?.isPlaying = true
                notifyItemChanged(currentPlayingPosition)
            }
        }
    }

    public override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    public override fun onPlayerError(error: PlaybackException) {
    }

    public override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    public override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    public override fun onPositionDiscontinuity(reason: Int) {
    }

    public override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    public override fun onRenderedFirstFrame() {
    }

    public override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    public override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }

    public override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    public override fun onTracksChanged(tracks: Tracks) {
    }

    public override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    public override fun onVolumeChanged(volume: Float) {
    }

    /**
     * Holder for banner ad rows. It is built when containsRussiaTimeZone() is true at creation
     * time.
     */
    inner class BannerViewHolder(val binding: BannerAdLayoutBinding) : RecyclerView.ViewHolder(binding.getRoot())

    /**
     * Holder for sound rows. It keeps the binding so that bind and applyLayoutParams can reach the
     * child views.
     */
    inner class SoundViewHolder(val binding: SoundItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val context: Context
        val indicator: ProgressBar

        init {
            // Get the context from the binding's root view.
            this.context = binding.getRoot().getContext()
            // Initialize the indicator progress bar.
            indicator = ProgressBar(context)
            // Use the context obtained from the binding to set the tint.
            indicator.setIndeterminateTintList(ContextCompat.getColorStateList(indicator.context, R.color.color_loading))
        }

        /**
         * Called on every sound bind with values from the current view mode, so a recycled holder
         * always takes that mode's sizes. The height goes to binding.container. The first ratio
         * goes to the root layout, and the name button, animation and loading bar share the
         * second. The layout params objects are changed in place.
         */
        fun applyLayoutParams(height: Int, layout_dimensionRatio: String?, container_dimensionRatio: String?) {
            val rootLayoutParams = binding.rootLayout.layoutParams as ConstraintLayout.LayoutParams
            val nameButtonLayoutParams = binding.nameButton.layoutParams as ConstraintLayout.LayoutParams
            val animationLayoutParams = binding.animation.layoutParams as ConstraintLayout.LayoutParams
            val loadingBarLayoutParams = binding.loadingBar.layoutParams as ConstraintLayout.LayoutParams

            // Set the layout parameters.
            binding.container.getLayoutParams().height = height
            rootLayoutParams.dimensionRatio = layout_dimensionRatio
            nameButtonLayoutParams.dimensionRatio = container_dimensionRatio
            animationLayoutParams.dimensionRatio = container_dimensionRatio
            loadingBarLayoutParams.dimensionRatio = container_dimensionRatio
        }
    }

    /**
     * Holder for native ad rows that is also a NativeAdCallback, so the results of a load change
     * this holder's own ad container.
     */
    inner class NativeAdViewHolder(val binding: NativeAdLayoutBinding) : RecyclerView.ViewHolder(binding.getRoot()),
        NativeAdCallback {
        override fun onLoaded(nativeAd: NativeAd) {
            // Purchases, or a disabled autoPlayEnabled, hide the container even for an ad that
            // arrives after the bind-time check.
            if (PurchaseManager.hasPurchases || !AppConfig.autoPlayEnabled) {
                binding.nativeAdContainer.makeGone()
                return
            }

            Log.i("checkingNativeHome", "onAdmobLoaded: 111")
            val rootContainer = binding.nativeAdContainer
            val adContainer = rootContainer.adFrame
            val shimmerView = binding.nativeAdContainer.loadingAdFrame
            val projectId = context.getString(R.string.mediation_lib)

            // Pick the ad layout from the configured column count
            val layoutId = when (AppConfig.columnCount) {
                1 -> AdLayoutId.SEVEN_A
                2 -> AdLayoutId.SEVEN_B
                3 -> AdLayoutId.FOUR_A
                else -> AdLayoutId.SEVEN_B
            }

            val backgroundColor =
                ContextCompat.getColor(context, R.color.color_bg_small_native_ad)
            val callToActionBg = ContextCompat.getColor(
                context,
                R.color.color_bg_ad_action_rounded_corners
            )
            val callToActionTextColor =
                ContextCompat.getColor(context, R.color.color_text_ad_action)
            val accentColor = ContextCompat.getColor(context, R.color.color_text_ad_action)

            val customAdConfig =
                NativeAdConfig(
                    rootContainer,
                    adContainer,
                    shimmerView,
                    layoutId,
                    projectId,
                    callToActionBg,
                    0f,
                    callToActionTextColor,
                    backgroundColor,
                    5,
                    accentColor,
                    Color.parseColor(AppConfig.accentColor),
                    if (AppConfig.themeMode == 2) R.drawable.media_placeholder_dark else R.drawable.media_placeholder_light,
                    if (AppConfig.themeMode == 2) AppConfig.primaryColor else null
                )

            // Keep the first loaded ad as the spare one
            if (NativeAdLoader.spareNativeAd == null) {
                // The first ad to arrive becomes spareNativeAd, which onBindViewHolder reuses for
                // rows at positions that are 1 modulo 4.
                NativeAdLoader.spareNativeAd = nativeAd
            }

            // Both outcomes bind the newly loaded ad with the config above and differ only in the
            // log line written.
            if (position != 1 && currentPlayingPosition % 4 != 1) {
                Log.i("checkingNativeHome", "onAdmobLoaded: 2")
                // As in onBindViewHolder, the context must be a MainActivity for this cast.
                NativeAdLoader(context as MainActivity).bindNativeAd(nativeAd, customAdConfig)
            } else {
                Log.i("checkingNativeHome", "onAdmobLoaded: 1")
                NativeAdLoader(context as MainActivity).bindNativeAd(nativeAd, customAdConfig)
            }
        }

        /**
         * An impression hides the loading shimmer and leaves the bound ad showing.
         */
        override fun onImpression() {
            binding.nativeAdContainer.loadingAdFrame.makeGone()
        }

        /**
         * A failed load hides the whole ad container, so neither the shimmer nor an ad is shown.
         */
        override fun onFailed() {
            binding.nativeAdContainer.makeGone()
        }
    }

    /**
     * Lowercases the whole name with Locale.ROOT, splits it on single spaces and uppercases the
     * first character of each word. Repeated spaces give empty words, which are kept, so the
     * spacing is preserved. Example: "GREAT blue  heron" becomes "Great Blue  Heron".
     */
    fun formatName(name: String): String {
        return name.lowercase(Locale.ROOT)
            .split(" ").joinToString(" ") { word ->
                word.replaceFirstChar { it.uppercase() }
            }
    }

    companion object {
        @JvmStatic
        fun stopPlayback(soundsAdapter: SoundsAdapter) {
            val player = RussiaTimeZoneChecker.sharedPlayer
            if (player != null) {
                player.stop()
                player.pause()
                player.playWhenReady = false
            }
        }

        @JvmField
        var playbackInProgress = false
    }

    /** The shared player this adapter built and listens to. */
    private var ownPlayer: ExoPlayer? = null

    /**
     * Each call replaces whatever the player held with a single progressive source for uri, then
     * prepares and starts it. The buffering and ready states that follow arrive in
     * onPlaybackStateChanged.
     */
    fun playUrl(uri: String) {
        val player = RussiaTimeZoneChecker.sharedPlayer
        val context = context

        // The player is kept in RussiaTimeZoneChecker.sharedPlayer and reports to the adapter that
        // built it, so one that another adapter built is released and this adapter builds its own.
        if (player == null || player !== ownPlayer) {
            player?.release()
            // context is a non-null constructor property, so the let block runs and a player is
            // always built here.
            val exoPlayer = context?.let { ExoPlayer.Builder(it).build() }
            RussiaTimeZoneChecker.sharedPlayer = exoPlayer
            ownPlayer = exoPlayer
            if (exoPlayer != null) {
                // Registering this adapter is what sends the new player's state changes to
                // onPlaybackStateChanged.
                exoPlayer.addListener(this)
            }
        }

        val mediaItem = MediaItem.fromUri(uri)
        val mediaSource: ProgressiveMediaSource?

        if (context != null) {
            // The package name serves as the user agent, and the default data source reads both
            // network and local URIs.
            val factory = DefaultDataSourceFactory(context, context.applicationInfo.packageName)
            // A plain URI carries no DRM configuration, so the factory's default (DRM unsupported)
            // applies.
            mediaSource = ProgressiveMediaSource.Factory(factory, DefaultExtractorsFactory())
                .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
                .createMediaSource(mediaItem)
        } else {
            mediaSource = null
        }

        // Ensure MediaSource is not null before adding; it is added once, so the sound plays once.
        val concatenatingSource = ConcatenatingMediaSource()

        if (mediaSource != null) {
            concatenatingSource.addMediaSource(mediaSource)
        }

        val exoPlayer = RussiaTimeZoneChecker.sharedPlayer
        if (exoPlayer != null) {
            // setMediaSource replaces any earlier item, so a sound that is still playing is cut
            // off by the new one.
            exoPlayer.setMediaSource(concatenatingSource)
            exoPlayer.volume = 1f
            // prepare moves the player out of idle so it starts loading the source, and play sets
            // playWhenReady so the sound starts as soon as the player is ready.
            exoPlayer.pause()
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after the initializers above it. differ and preferences are vals that are assigned only
     * here.
     */
    init {
        // Initialize the list differ with DiffUtil
        val diffUtil = SoundDiffCallback()
        // AdapterListUpdateCallback turns the diff results into insert, remove, move and change
        // notifications on this adapter, and SoundDiffCallback decides which entries count as the
        // same.
        this.differ = AsyncListDiffer(
            AdapterListUpdateCallback(this@SoundsAdapter),
            AsyncDifferConfig.Builder<Any>(diffUtil)
                .build()
        )

        // Supplies the view mode that every sound bind reads.
        this.preferences = PreferencesManager(context)
    }
}
