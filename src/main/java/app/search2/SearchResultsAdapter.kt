/*
 * Holds the search result list and binds each row: the title with the query coloured, the
 * favourite state from selectedSounds, play or pause views from each model's isPlaying flag, a
 * thumbnail and the click actions. The same object listens to the shared
 * SearchFragment.audioPlayer. PlaySoundAction fills loadingBar, playIcon, playAnimation,
 * playingPosition and currentSound before calling playUrl, and onPlaybackStateChanged reads them
 * to flip isPlaying and redraw the row at playingPosition. updateSearchResults stops the player,
 * replaces the list and clears isPlaying on the incoming items.
 */
package app.search2

import android.text.Spanned
import android.os.Handler
import android.os.Looper
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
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
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoSize
import java.util.Locale
import app.ui.adlayout.setClickListener
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient

/**
 * Search results list. Also listens to the shared player to switch the
 * playing row between loading, playing and stopped states.
 */
class SearchResultsAdapter(
    val context: Context,
    val fragment: SearchFragment?,
    val searchFragment: SearchFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Player.Listener {

    /**
     * Row data, replaced as a whole by updateSearchResults; the click actions capture a position
     * into it at bind time, not the item itself.
     */
    val sounds = ArrayList<SoundsModel>()
    /**
     * Last query given to updateSearchResults; an empty query still enters the highlight branch,
     * since every string contains the empty string.
     */
    var searchQuery = ""
    /**
     * Favourites; onBindViewHolder tests membership with equals, so when this is empty every row
     * shows the outline icon.
     */
    val selectedSounds = ArrayList<SoundsModel>()

    /**
     * Progress bar of the row waiting for playback; set by PlaySoundAction and set back to null
     * once the player reaches ready or idle.
     */
    var loadingBar: ProgressBar? = null
    /**
     * Row index the listener updates on state changes; updateSearchResults does not reset it, so
     * the listener reads it through getOrNull.
     */
    var playingPosition = 0

    /**
     * Pause icon of the row just tapped; the buffering branch hides it.
     */
    var playIcon: ImageView? = null
    /**
     * Item whose row is loading; onBindViewHolder shows the progress bar on the row holding an
     * equal item, and the ready and idle states clear it.
     */
    var currentSound: SoundsModel? = null
    /**
     * Row started by the last playUrl that returned normally, or -1 when none; PlaySoundAction
     * uses it to stop the previous row.
     */
    var lastPlayedPosition = -1

    /**
     * Animation view of the tapped row; PlaySoundAction must set it before the player reports
     * buffering, because that branch reads it without a check.
     */
    lateinit var playAnimation: LottieAnimationView

    override fun getItemCount(): Int = sounds.size

    // Builds a progressive source for the item and plays it on the search player.
    fun playUrl(url: String) {
        val mediaItem = MediaItem.fromUri(url)
        val packageName = context.applicationInfo.packageName
        // The package name goes in as the user agent of the HTTP requests.
        val dataSourceFactory = DefaultDataSourceFactory(context, packageName)
        // A plain URI carries no DRM configuration, so the factory's default (DRM unsupported)
        // applies.
        val firstSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
            .createMediaSource(mediaItem)

        // The source is added once, so the sound plays once.
        val concatenatedSource = ConcatenatingMediaSource()
        concatenatedSource.addMediaSource(firstSource)
        // Everything goes to the shared SearchFragment.audioPlayer; when that is null nothing
        // plays.
        SearchFragment.audioPlayer?.setMediaSource(concatenatedSource)
        SearchFragment.audioPlayer?.setVolume(1.0f)
        SearchFragment.audioPlayer?.pause()
        // prepare moves the player out of idle into buffering and then ready, and those states
        // reach onPlaybackStateChanged once PlaySoundAction has added this adapter as a listener.
        SearchFragment.audioPlayer?.prepare()
        SearchFragment.audioPlayer?.play()
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search, parent, false)
        return SearchViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int
    ) {
        // The cast holds because onCreateViewHolder only creates SearchViewHolder.
        val resolvedHolder = holder as SearchViewHolder
        val currentOrientation = resolvedHolder.itemView.resources.configuration.layoutDirection
        val titleView = resolvedHolder.title
        // When the configuration is right-to-left the row and title are mirrored; otherwise the
        // views keep their own direction settings.
        if (currentOrientation == android.util.LayoutDirection.RTL) {
            resolvedHolder.itemView.layoutDirection = android.util.LayoutDirection.RTL
            titleView.textDirection = View.TEXT_DIRECTION_RTL
        }

        // The play button, its animation and the progress bar all get the same 2:1 width-to-height
        // ratio on every bind.
        val layoutParams = resolvedHolder.thumbnail.getLayoutParams() as ConstraintLayout.LayoutParams
        val constraintLayoutParams2 = resolvedHolder.playButton.getLayoutParams()
        val playButtonLayoutParams = resolvedHolder.playAnimation.getLayoutParams()
        val layoutParams4 = resolvedHolder.loadingBar.getLayoutParams()

        ((constraintLayoutParams2 as ConstraintLayout.LayoutParams)).dimensionRatio = "2:1"
        ((playButtonLayoutParams as ConstraintLayout.LayoutParams)).dimensionRatio = "2:1"
        ((layoutParams4 as ConstraintLayout.LayoutParams)).dimensionRatio = "2:1"

        val selectedSounds = selectedSounds
        // The isEmpty check only skips the scan; the result depends on equals matching an entry of
        // selectedSounds.
        if (!selectedSounds.isEmpty() && selectedSounds.contains(sounds[position])) {
            resolvedHolder.favoriteIcon.setImageResource(R.drawable.ic_favourite_filled)
            resolvedHolder.favoriteIcon.isSelected = true
        } else {
            resolvedHolder.favoriteIcon.setImageResource(R.drawable.ic_favourite)
            resolvedHolder.favoriteIcon.isSelected = false
        }

        // A playing row shows the pause icon and a running animation, and its favourite icon is
        // also filled when selectedSounds holds an item with the same name, even if that item is
        // not equal.
        if (sounds[position] != null && sounds[position].isPlaying) {
            resolvedHolder.pauseIcon.visibility = View.VISIBLE
            resolvedHolder.playButton.visibility = View.INVISIBLE
            resolvedHolder.playAnimation.visibility = View.VISIBLE
            resolvedHolder.playAnimation.playAnimation()
            val filteredWrongWords = selectedSounds.filter {
                it.name == sounds[position].name
            }
            if (filteredWrongWords.isNotEmpty()) {
                resolvedHolder.favoriteIcon.setImageResource(R.drawable.ic_favourite_filled)
                resolvedHolder.favoriteIcon.isSelected = true
            }
        } else {
            resolvedHolder.playButton.visibility = View.VISIBLE
            resolvedHolder.pauseIcon.visibility = View.INVISIBLE
            resolvedHolder.playAnimation.visibility = View.INVISIBLE
        }

        if (sounds[position] != null && position < sounds.size) {
            val animalName = sounds[position].name
            // Tags embed the position, e.g. row 3 gets btnPlay3search, playAnimation3search and
            // btnPause3search.
            resolvedHolder.playButton.setTag("btnPlay${position}search")
            resolvedHolder.playAnimation.setTag("playAnimation${position}search")
            resolvedHolder.pauseIcon.setTag("btnPause${position}search")

            // The row whose item equals currentSound is still loading, so it shows the progress
            // bar instead of play; every other row hides the bar with GONE.
            when (currentSound == sounds[position]) {
                true -> {
                    resolvedHolder.loadingBar.visibility = View.VISIBLE
                    resolvedHolder.playButton.visibility = View.INVISIBLE
                }
                false -> resolvedHolder.loadingBar.visibility = View.GONE
            }

            // Each click action captures this position at bind time, along with the adapter for
            // its shared state.
            resolvedHolder.playButton.setClickListener(action = PlaySoundAction(position, resolvedHolder, this))
            resolvedHolder.actionButton.setClickListener(action = NavigateToSoundAction(this, position))
            resolvedHolder.thumbnail.setClickListener(action = OpenSoundSheetAction(this, position))
            resolvedHolder.favoriteIcon.setClickListener(action = ToggleFavoriteAction(position, resolvedHolder, this))
            // The row area uses a plain click listener, not setClickListener.
            resolvedHolder.itemArea.setOnClickListener(SearchItemClickListener(this, position))
            resolvedHolder.pauseIcon.setClickListener(action = PlayPreviewAction(this, position))

            if (sounds[position] != null && position >= 0 && position < sounds.size) {
                // The title drops everything from the last dot and title-cases a lowercase first
                // character, e.g. owl.mp3 becomes Owl; a name with no dot is kept whole.
                var animalName0 = sounds[position].name.substringBeforeLast(".")
                if (animalName0.length > 0) {
                    val firstChar = animalName0[0]
                    val uppercased = if (Character.isLowerCase(firstChar)) {
                        firstChar.titlecase(Locale.getDefault())
                    } else {
                        firstChar.toString()
                    }
                    animalName0 = uppercased + animalName0.substring(1)
                }
                titleView.text = animalName0
            }

            // The query is lowercased and matched against the lowercased name, e.g. query "Ow"
            // in "Owl" colours characters 0 to 2.
            val lowerAnimalName = animalName.lowercase(Locale.ROOT)
            val lowerQuery = searchQuery.lowercase(Locale.ROOT)
            val last = lowerAnimalName.substringBeforeLast(".")
            if (last.contains(lowerQuery)) {
                // Only the first occurrence is coloured, e.g. query o in Zoo colours index 1 only,
                // and the indices found in the lowercased name are applied to the displayed title.
                val firstIndex = last.indexOf(lowerQuery)
                val endIndex = lowerQuery.length + firstIndex
                val spannableString = Spannable.Factory.getInstance()
                    .newSpannable(titleView.getText() as CharSequence)
                // If setSpan rejects the range, the message is logged and the title is still set,
                // without colour.
                try {
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.rgb(250, 189, 59)),
                        firstIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    android.util.Log.i("Tlogs", ": ${e.message}")
                }
                titleView.setText(spannableString)
            }

                // Thumbnail loading runs whether or not the name contains the query.
                if (sounds[position] != null && position >= 0 && position < sounds.size) {
                    // Only the first image URL is used; when it is null or empty, a fixed built-in
                    // image is centre-cropped at 400 by 400, otherwise the path goes through
                    // RetrofitClient.mediaUrl with GlideImageListener attached.
                    val imageUrl = sounds[position].imageUrl[0]
                    if (imageUrl == null || sounds[position].imageUrl[0] == "") {
                        Glide.with(context)
                            .load(2131231872)
                            .override(400, 400)
                            .centerCrop()
                            .into(resolvedHolder.thumbnail)
                    } else {
                        Glide.with(context)
                            .load(RetrofitClient.mediaUrl(sounds[position].imageUrl[0]))
                            .listener(GlideImageListener())
                            .override(400, 400)
                            .into(resolvedHolder.thumbnail)
                    }
                }
        }
    }

    /**
     * Of the Player.Listener callbacks, only onPlaybackStateChanged has a body; all the row
     * updates come from it.
     */
    override fun onCues(player: List<Cue>) {}

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    /**
     * Each branch reads sounds at playingPosition only while the current list still holds it.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        val list = sounds
        when (playbackState) {
            // Ready
            Player.STATE_READY -> {
                // On ready the loading bar goes away, the loading state is cleared, and the row at
                // playingPosition is marked playing and rebound to show pause and animation.
                val progressBar = loadingBar
                if (progressBar != null) {
                    progressBar.visibility = View.GONE
                }
                loadingBar = null
                currentSound = null
                list.getOrNull(playingPosition)?.isPlaying = true
                notifyItemChanged(playingPosition)
            }
            // Buffering
            Player.STATE_BUFFERING -> {
                // Buffering hides the tapped row's animation and pause icon; the loading bar shown
                // by PlaySoundAction stays visible.
                playAnimation.visibility = View.INVISIBLE
                val icon1 = playIcon
                if (icon1 != null) {
                    icon1.visibility = View.INVISIBLE
                }
            }
            // Idle
            Player.STATE_IDLE -> {
                // Idle, which the stop calls in PlaySoundAction and updateSearchResults lead to,
                // hides the loading bar and turns a playing row back to stopped; a row not marked
                // playing is not redrawn.
                val progressBar2 = loadingBar
                if (progressBar2 != null) {
                    progressBar2.visibility = View.INVISIBLE
                }
                currentSound = null
                loadingBar = null
                if (list.getOrNull(playingPosition)?.isPlaying == true) {
                    list[playingPosition].isPlaying = false
                    notifyItemChanged(playingPosition)
                }
            }
            // Ended
            Player.STATE_ENDED -> {
                // On ended the row is marked stopped and redrawn without checking its earlier
                // flag, and loadingBar is left as it was.
                list.getOrNull(playingPosition)?.isPlaying = false
                notifyItemChanged(playingPosition)
            }
        }
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onPlayerError(error: PlaybackException) {}

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

    override fun onRenderedFirstFrame() {}

    override fun onCues(cueGroup: CueGroup) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onTracksChanged(tracks: Tracks) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onVolumeChanged(volume: Float) {}

    fun updateSearchResults(query: String, searchedList: List<SoundsModel>) {
        // The player is stopped before the list is swapped, so nothing from the old list keeps
        // playing.
        SearchFragment.audioPlayer?.stop()
        SearchFragment.audioPlayer?.pause()
        sounds.clear()
        // Flags are cleared on the incoming items so no new row binds in the playing state.
        for (sound in searchedList) {
            if (sound != null && sound.isPlaying) {
                sound.isPlaying = false
            }
        }
        sounds.addAll(searchedList)
        searchQuery = query
        // Back to -1 so the next PlaySoundAction does not reset a row of the old list;
        // playingPosition and currentSound keep their values.
        lastPlayedPosition = -1
        // Rebinds every row; an exception here is logged, not thrown, and the redraw posted.
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
            android.util.Log.i("Tlogs", ": ${e.message}")
            Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
        }
    }

    /**
     * Finds the row's views once when the holder is created, and onBindViewHolder reuses them on
     * every bind; PlaySoundAction copies three of them into the adapter for the player listener.
     */
    inner class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageFilterView = view.findViewById(2131362484)
        val title: TextView = view.findViewById(2131362015)
        val playButton: ImageButton = view.findViewById(2131362134)
        val playAnimation: LottieAnimationView = view.findViewById(2131362931)
        val actionButton: ImageButton = view.findViewById(2131362126)
        val pauseIcon: ImageView = view.findViewById(2131362920)
        val favoriteIcon: ImageView = view.findViewById(2131362114)
        val itemArea: ImageView = view.findViewById(2131362122)
        val loadingBar: ProgressBar = view.findViewById(2131362583)
    }
}
