package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup

/**
 * Logs playback state under the tag "ExoPlayer007" and does nothing else. The empty overrides
 * change no behaviour, since Player.Listener already provides empty defaults.
 */
class PlayerEventListener : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            Log.d("ExoPlayer007", "Playing")
        } else {
            Log.d("ExoPlayer007", "Paused")
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // States other than these four produce no log line.
        when (state) {
            Player.STATE_IDLE -> Log.d("ExoPlayer007", "Player is idle")
            Player.STATE_BUFFERING -> Log.d("ExoPlayer007", "Buffering...")
            Player.STATE_READY -> Log.d("ExoPlayer007", "Ready to play!")
            Player.STATE_ENDED -> Log.d("ExoPlayer007", "Playback ended")
        }
    }

    /**
     * Only the message is logged; nothing here retries or releases the player.
     */
    override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
        Log.e("ExoPlayer007", "Error: ${error.message}")
    }

    /**
     * The reason is logged as its raw integer constant from Player.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        Log.d("ExoPlayer007", "PlayWhenReady changed: $playWhenReady, Reason: $reason")
    }

    override fun onAvailableCommandsChanged(p0: Player.Commands) {

    }

    override fun onCues(p0: CueGroup) {

    }

    override fun onCues(p0: MutableList<Cue>) {

    }

    override fun onEvents(p0: Player, p1: Player.Events) {

    }

    override fun onIsLoadingChanged(p0: Boolean) {

    }

    override fun onLoadingChanged(p0: Boolean) {

    }

    override fun onMediaItemTransition(p0: MediaItem?, p1: Int) {

    }

    override fun onMediaMetadataChanged(p0: MediaMetadata) {

    }

    override fun onMetadata(p0: Metadata) {

    }

    override fun onPlaybackParametersChanged(p0: PlaybackParameters) {

    }

    /**
     * The deprecated callbacks are still overridden here, so the annotation keeps the deprecation
     * marker on these overrides.
     */
    @Deprecated("Deprecated in Java")
    override fun onPlaybackSuppressionReasonChanged(p0: Int) {

    }

    override fun onPlayerErrorChanged(p0: PlaybackException?) {

    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(p0: Boolean, p1: Int) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPositionDiscontinuity(
        p0: Player.PositionInfo,
        p1: Player.PositionInfo,
        p2: Int
    ) {

    }

    override fun onRenderedFirstFrame() {

    }

    override fun onSkipSilenceEnabledChanged(p0: Boolean) {

    }

    override fun onSurfaceSizeChanged(p0: Int, p1: Int) {

    }

    override fun onTimelineChanged(p0: Timeline, p1: Int) {

    }

    override fun onTracksChanged(p0: Tracks) {

    }

    override fun onVideoSizeChanged(p0: VideoSize) {

    }

    override fun onVolumeChanged(p0: Float) {

    }
}
