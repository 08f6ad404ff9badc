package app.audio

/** The shared sound player held in RussiaTimeZoneChecker.audioPlayer (callers only release() it). */
typealias AudioPlayer = androidx.media3.exoplayer.ExoPlayer
