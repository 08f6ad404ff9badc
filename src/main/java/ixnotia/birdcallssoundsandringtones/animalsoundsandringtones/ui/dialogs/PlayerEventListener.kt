/*
 * Player.Listener that logs ExoPlayer activity under a single tag: playing versus paused, each
 * playback state, errors with their message, and playWhenReady changes with their reason code. The
 * dialog attaches one shared instance to every player it creates. Every other callback is an empty
 * override, so those events arrive but are ignored, the same as the interface defaults.
 */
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

class PlayerEventListener : Player.Listener {
    /**
     * Called only when the playing state flips. A player prepared with playWhenReady false stays
     * not playing and logs nothing here until playback starts.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            Log.d("ExoPlayer007", "Playing")
        } else {
            Log.d("ExoPlayer007", "Paused")
        }
    }

    /**
     * Maps the four Player state constants to messages and ignores any other int. A freshly
     * prepared player normally goes from IDLE to BUFFERING to READY.
     */
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_IDLE -> Log.d("ExoPlayer007", "Player is idle")
            Player.STATE_BUFFERING -> Log.d("ExoPlayer007", "Buffering...")
            Player.STATE_READY -> Log.d("ExoPlayer007", "Ready to play!")
            Player.STATE_ENDED -> Log.d("ExoPlayer007", "Playback ended")
        }
    }

    /**
     * Logs only the message; the error code and cause are not recorded.
     */
    override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
        Log.e("ExoPlayer007", "Error: ${error.message}")
    }

    /**
     * reason is logged as the raw int constant, not as its name.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        Log.d("ExoPlayer007", "PlayWhenReady changed: $playWhenReady, Reason: $reason")
    }

    /**
     * The empty overrides from here on, including the two deprecated ones, behave as if they were
     * not overridden.
     */
    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }

    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onCues(cues: MutableList<Cue>) {

    }

    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    @Deprecated("Deprecated in Java")
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {

    }

    override fun onRenderedFirstFrame() {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }

    override fun onVolumeChanged(volume: Float) {

    }
}
