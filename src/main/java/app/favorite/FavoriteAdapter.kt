/*
 * Binds favourite sound rows and plays a row's sound through the single player kept in
 * RussiaTimeZoneChecker.sharedPlayer. A cover tap calls startPlayback, which records the row as
 * currentIndex and hands the URL to preparePlayer. The player then reports state changes to
 * onPlaybackStateChanged, which sets isPlaying on items[currentIndex] and rebinds that row, and
 * onBindViewHolder turns isPlaying into either the cover or the pause icon and animation.
 * Selection from FavoriteParentFragment arrives through updateSelection and makes row taps toggle
 * selection instead of navigating. context and preferences are lateinit and must be set before the
 * first bind.
 */
package app.favorite

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.child.favRingtones.ui.FavoriteFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.parent.ui.FavoriteParentFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import androidx.lifecycle.viewModelScope
import app.billing2.RussiaTimeZoneChecker
import app.ui.adlayout.findNavController
import app.ui.adlayout.setClickListener
import app.ui.binding.ImageGroupBinding
import app.prefs.PreferencesManager
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * List adapter of a favourites page that also listens to the shared player. Player state changes
 * mark the row at currentIndex as playing or stopped and rebind it. The page sets context, items
 * and preferences before use.
 */
class FavoriteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Player.Listener {
    /**
     * Read by the cover click helper, isNetworkAvailable and preparePlayer's ExoPlayer builder, so
     * accessing it before it is assigned throws.
     */
    lateinit var context: Context
    /**
     * Player events flip isPlaying on these elements in place, and the download sheet callback
     * replaces the whole list with a filtered copy.
     */
    var items = ArrayList<SoundsModel>()
    var allItems = ArrayList<SoundsModel>()
    var selectedPosition = -1
    /**
     * Read on every bind to pick the title text size, so it must be assigned before the list first
     * binds.
     */
    lateinit var preferences: PreferencesManager

    /** The favourites screen's selection; selected rows show as selected. */
    private var selectedItems: List<SoundsModel> = ArrayList()
    /**
     * Compared with each row on bind to show that row's progress bar. The code here only sets it
     * to null, in the IDLE and READY branches.
     */
    private var selectedSound: SoundsModel? = null
    private var iconView: ImageView? = null
    private var loadingIndicator: ProgressBar? = null

    /**
     * Assigned by startPlayback; null until a row has been played.
     */
    var playAnimation: LottieAnimationView? = null
    private var playingIndex = 0
    /**
     * The row that player events update. startPlayback sets it before preparing the player, so the
     * READY event that follows marks that row.
     */
    private var currentIndex = 0
    /**
     * Optional host. When it is null, stopping the animation, navigation and the download sheet
     * are all skipped.
     */
    var  fragment: FavoriteFragment? =null
    override fun getItemCount(): Int {
        Log.i("checkAdapter", "getItemCount:" + currentIndex + "  && " + items.size + " ")

        return items.size
    }


    /**
     * Sets every visibility in both branches of each check, because recycled holders keep whatever
     * state an earlier row left on them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FavoriteViewHolder.
        val currentHolder = holder as FavoriteViewHolder

        val params1 = currentHolder.binding.coverImage.layoutParams as ConstraintLayout.LayoutParams
        val params2 =
            currentHolder.binding.animationView.layoutParams as ConstraintLayout.LayoutParams
        val params3 =
            currentHolder.binding.progressBar.layoutParams as ConstraintLayout.LayoutParams
        // A ratio of 2:1 makes each of these three views twice as wide as it is tall within its
        // constraints.
        params1.dimensionRatio = "2:1"
        params2.dimensionRatio = "2:1"
        params3.dimensionRatio = "2:1"


        // The root direction is set in both branches because a recycled holder keeps the direction
        // from its last bind.
        if (currentHolder.binding.root.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            currentHolder.binding.root.layoutDirection =
                View.LAYOUT_DIRECTION_RTL
            currentHolder.binding.textView.textDirection =
                View.TEXT_DIRECTION_RTL
        }else{
            currentHolder.binding.root.layoutDirection =
                View.LAYOUT_DIRECTION_LTR
        }


        // isPlaying comes from onPlaybackStateChanged. A playing row shows the pause icon and the
        // running animation instead of the cover.
        if (items[position].isPlaying) {
            currentHolder.binding.iconImage.visibility = View.VISIBLE
            currentHolder.binding.coverImage.visibility = View.INVISIBLE
            currentHolder.binding.animationView.visibility = View.VISIBLE
            currentHolder.binding.animationView.playAnimation()
        } else {
            currentHolder.binding.coverImage.visibility = View.VISIBLE
            currentHolder.binding.iconImage.visibility = View.INVISIBLE
            currentHolder.binding.animationView.visibility = View.INVISIBLE

        }




        if (position < items.size) {
            currentHolder.binding.contentGroup.visibility = View.VISIBLE

            // A match, by ==, shows the progress bar and hides the cover, overriding the cover
            // visibility set just above.
            if (selectedSound == items[position]) {
                currentHolder.binding.progressBar.visibility = View.VISIBLE
                currentHolder.binding.coverImage.visibility = View.INVISIBLE
            } else {
                currentHolder.binding.progressBar.visibility = View.GONE
            }

            // The tags carry the position: row 3 gets btnPlay3my, playAnimation3my and
            // btnPause3my.
            currentHolder.binding.coverImage.tag = "btnPlay${position}my"
            currentHolder.binding.animationView.tag = "playAnimation${position}my"
            currentHolder.binding.iconImage.tag = "btnPause${position}my"

            // Built from the row name and passed with the context to the cover's click helper: a
            // sound named wolf gives wolf_played.
            val url = items[position].name + "_played"
            currentHolder.binding.coverImage.setClickListener(context, url) {
                // Uses the position captured at bind time. The row's animation view becomes
                // playAnimation for the event handlers.
                startPlayback(position, RetrofitClient.mediaUrl(items[position].soundUrl), currentHolder.binding.animationView)
            }

            // Hides the banner ad and stops the last started animation, which may belong to
            // another row. It then opens the download sheet for the row at its current adapter
            // position.
            currentHolder.binding.actionButton.setClickListener {
                MainActivity.getInstance().animalViewModel.setShowBannerAd(false)

                fragment?.stopAnimation(currentHolder.adapterPosition, playAnimation)
                val id = R.id.downloadSheetDialog2
                val downloadSheetDialog2 = DownloadSheetDialog2.newInstance(
                    id,
                    items[currentHolder.adapterPosition].name,
                    items[currentHolder.adapterPosition].soundUrl
                ) {
                    // Keeps every item whose name differs from the row's, so all entries with that
                    // name go. For example, [a, b, a] tapped on a leaves [b].
                    val list1 =arrayListOf<SoundsModel>()
                    items.forEachIndexed {index,
                        favorite ->
                        if (favorite.name!=items[currentHolder.adapterPosition].name){
                            list1.add(items[index])
                        }
                    }

                    items = list1
                    // The whole list is reloaded because items now points at a new list and more
                    // than one row may have been removed.
                    notifyDataSetChanged()
                }

                // With no fragment, the elvis returns from the listener and no sheet is shown.
                try {
                    downloadSheetDialog2.show(
                        (fragment
                            ?: return@setClickListener Unit).requireFragmentManager(), downloadSheetDialog2.tag
                    )
                } catch (e: Exception) {
                    // Failure to show the dialog is ignored.
                }
            }


            // ExoPlayer's stop moves the player to IDLE, so onPlaybackStateChanged clears
            // isPlaying on currentIndex and rebinds it. Before that, any visible loading indicator
            // is hidden.
            currentHolder.binding.iconImage.setClickListener {
                if (loadingIndicator?.visibility == View.VISIBLE) {
                    loadingIndicator?.visibility = View.GONE
                }
                RussiaTimeZoneChecker.sharedPlayer?.stop()
                fragment?.stopAnimation(position, playAnimation)
            }

            // Set the formatted text to the TextView
            if (currentHolder.adapterPosition >= 0 && currentHolder.adapterPosition < items.size) {
                // With a span of 3 the title is set to 12sp. The other branch leaves the size as
                // it is.
                if (preferences.getSpan()==3) {
                    // For example, "bald eagle" is shown as "Bald Eagle".
                    val formattedText = items[currentHolder.adapterPosition].name.formatName()
                    currentHolder.binding.textView.setText(formattedText)
                    currentHolder.binding.textView.setTextSize(12f)
                }else{


                val formattedText = items[currentHolder.adapterPosition].name.formatName()
                currentHolder.binding.textView.setText(formattedText)

                }

            }

            // Matches by name, not by identity, so a row shows as selected whenever any selected
            // sound shares its name.
            currentHolder.binding.root.isSelected = selectedItems.any { it.name == items[position].name }
            // The favorite is stored in the view model before navigation, and the animation is
            // stopped afterwards. In selection mode a tap selects or unselects the row instead.
            currentHolder.binding.root.setClickListener {
                if (selectedItems.isNotEmpty()) {
                    val sound = items[currentHolder.adapterPosition]
                    // Passes the selected instance with that name if there is one, so the toggle
                    // acts on the object already in the selection. Otherwise it passes the row's
                    // own model.
                    FavoriteParentFragment.instance?.toggleSoundSelection(selectedItems.firstOrNull { it.name == sound.name } ?: sound)
                    return@setClickListener Unit
                }
                MainActivity.getInstance().animalViewModel.setSelectedFavorite(
                    items[currentHolder.adapterPosition]
                )
                fragment?.let { favoriteFragment ->
                    favoriteFragment.findNavController()
                        ?.navigate(favoriteFragment.getDestinationAnimalDetailFragFavorite())
                }
                fragment?.stopAnimation(currentHolder.adapterPosition, playAnimation)
            }

            currentHolder.binding.imageView.setOnClickListener(
                FavoriteItemClickListener(position, this, currentHolder)
            )

            if (items.isNotEmpty()) {
                if (position < items.size) {
                    try {
                        // Loads the first imageUrl entry scaled to 400x400. An empty imageUrl
                        // throws, and the catch clears the badge.
                        Glide.with(currentHolder.itemView.context)
                            .load(RetrofitClient.mediaUrl(items[position].imageUrl[0]))
                            .override(400, 400)
                            .listener(DrawableRequestListener())
                            .into(currentHolder.binding.badgeImage)
                    } catch (e: Exception) {
                        // A failed image request clears the badge.
                        Glide.with(currentHolder.itemView.context).clear(currentHolder.binding.badgeImage)
                    }
                }
            } else {
                Glide.with(currentHolder.itemView.context).load("")
                    .override(200, 200)
                    .listener(PlaceholderRequestListener())
                    .into(currentHolder.binding.badgeImage)
            }
        } else if (items.size == 1) {
            currentHolder.binding.contentGroup.visibility = View.GONE
        } else if (items.isEmpty()) {
            if (isNetworkAvailable(context)) {
                CoroutineScope(Dispatchers.Main).launch {
                    if (items.size == 0) {
                        currentHolder.binding.root.visibility = View.GONE
                    }
                }
            } else {
                currentHolder.binding.contentGroup.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates the row without attaching it, since RecyclerView adds it, and stores the binding
     * that onBindViewHolder reads.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding =
            ImageGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteViewHolder(binding.root).apply {
            this.binding = binding

        }


    }


    /**
     * The only listener callback here with a body; all the other overrides are empty. Each branch
     * looks up currentIndex with getOrNull, so an index past the end of the list is skipped
     * instead of throwing.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                playingIndex = -1
                // currentIndex is still the row played before, which a shorter list may no longer hold.
                items.getOrNull(currentIndex)?.isPlaying = false
                loadingIndicator?.visibility = View.GONE
                loadingIndicator = null
                selectedSound = null

                notifyItemChanged(currentIndex)

            }

            Player.STATE_BUFFERING -> {
                // Hides the last played row's animation while data loads. Only READY brings the
                // playing look back, through a rebind.
                playAnimation?.visibility = View.INVISIBLE

                iconView?.visibility = View.INVISIBLE

            }

            // Reached once prepare has buffered enough. Marking the row as playing here is what
            // switches it to the pause icon and animation on rebind.
            Player.STATE_READY -> {
                loadingIndicator?.visibility = View.GONE
                loadingIndicator = null
                selectedSound = null

                items.getOrNull(currentIndex)?.isPlaying = true
                notifyItemChanged(currentIndex)
            }

            // Only one source is queued, so the end of the sound arrives here and the row goes
            // back to its cover.
            Player.STATE_ENDED -> {
                items.getOrNull(currentIndex)?.isPlaying = false
                notifyItemChanged(currentIndex)
            }

            else -> {
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }
    override fun onPlayerError(error: PlaybackException) {

    }
    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }
    override fun onIsLoadingChanged(iskLoading: Boolean) {

    }
    override fun onLoadingChanged(pkLoading: Boolean) {

    }
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }
    override fun onPositionDiscontinuity(reason: Int) {
    }
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }
    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    override fun onEvents(player: Player, events: Player.Events) {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }
    override fun onVolumeChanged(volume: Float) {

    }
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    /**
     * Stops the current sound and starts playing [url] for the item at [position].
     */
    fun startPlayback(position: Int, url: String, animation: LottieAnimationView) {
        // The earlier sound is stopped before playAnimation and currentIndex are pointed at the
        // new row.
        RussiaTimeZoneChecker.sharedPlayer?.stop()
        RussiaTimeZoneChecker.sharedPlayer?.pause()
        playAnimation = animation
        currentIndex = position

        // An exception is only logged under Tlogs. playingIndex then stays as it was, although
        // currentIndex has already moved.
        try {
            preparePlayer(url)
            playingIndex = position
        } catch (e: Exception) {
            Log.i("Tlogs", ": " + e.message)
        }
    }

    /** The shared player this adapter built and listens to. */
    private var ownPlayer: ExoPlayer? = null

    fun preparePlayer(uri: String) {
        // The player reports to the adapter that built it, so one that another adapter built is
        // released and this adapter builds its own.
        if (RussiaTimeZoneChecker.sharedPlayer == null || RussiaTimeZoneChecker.sharedPlayer !== ownPlayer) {
            RussiaTimeZoneChecker.sharedPlayer?.release()
            val player = ExoPlayer.Builder(context).build()
            RussiaTimeZoneChecker.sharedPlayer = player
            ownPlayer = player
            // A reused player keeps this registration, so the adapter is added once for each
            // player it builds.
            player.addListener(this)
        }

        val mediaItem = MediaItem.fromUri(uri)
        // Passed as the user agent string that the data source factory sends with HTTP requests.
        val packageName = context.applicationInfo.packageName
        // Create data source factories.
        val mediaDataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context, packageName)

        // Progressive loading reads a single media file, and DefaultExtractorsFactory works out
        // the container format from the data.
        val mediumMediaSource: MediaSource = ProgressiveMediaSource.Factory(
            mediaDataSourceFactory, DefaultExtractorsFactory()
        )
            .createMediaSource(mediaItem)

        // One source is queued, so the sound plays once.
        val concatenatingMediaSource = ConcatenatingMediaSource()
        concatenatingMediaSource.addMediaSource(mediumMediaSource)

        RussiaTimeZoneChecker.sharedPlayer?.setMediaSource(concatenatingMediaSource)
        // 1f is full volume on ExoPlayer's 0 to 1 scale.
        RussiaTimeZoneChecker.sharedPlayer?.volume = 1f
        // The player stays paused while prepare loads the new source. play then sets
        // playWhenReady, so the sound starts as soon as the player is READY.
        RussiaTimeZoneChecker.sharedPlayer?.pause()
        RussiaTimeZoneChecker.sharedPlayer?.prepare()
        RussiaTimeZoneChecker.sharedPlayer?.play()

    }

    /**
     * Title-cases the first character of each word split on single spaces, using Locale.ROOT. The
     * other characters keep their case, and empty words rejoin as the same spaces, so "red  fox"
     * becomes "Red  Fox".
     */
    fun String.formatName(): String {

        val words = split(" ")

        val abc=words.joinToString(" ") { word ->
            word.replaceFirstChar {

                if (it.isLowerCase()) it.titlecase(
                    Locale.ROOT
                ) else it.toString()
            }


        }


        return abc
    }

    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    override fun onCues(cues: MutableList<Cue>) {
    }



    /** Marks the rows of [selection] (the favourites screen's selected sounds) as selected. */
    fun updateSelection(selection: List<SoundsModel>) {
        // Every row is rebound because any row's selected state may have changed.
        selectedItems = selection
        notifyDataSetChanged()
    }

    /**
     * The selection-mode card's action (FavoriteParentFragment.shuffleClick): the selected sounds
     * leave the favourites table, and their rows go with the list the table sends next. Unselecting
     * them one by one ends selection mode.
     */
    fun removeSelectedFromFavorites() {
        // A copy is taken so the toggles and the removals that follow all work from the selection
        // as it was, whatever toggling does to selectedItems.
        val removed = ArrayList(selectedItems)
        removed.forEach { FavoriteParentFragment.instance?.toggleSoundSelection(it) }
        val viewModel = MainActivity.getInstance().animalViewModel
        // Runs on Dispatchers.IO in the view model's scope, removing one favourite per name in
        // selection order.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            removed.forEach { viewModel.removeFavorite(it.name) }
        }
    }

    companion object {

        /**
         * True only when there is an active network of Wi-Fi or mobile type. No active network, or
         * any other type, gives false.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
                    || activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

}
