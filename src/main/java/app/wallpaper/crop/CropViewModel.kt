package app.wallpaper.crop

import androidx.lifecycle.ViewModel

/** The crop screen's loading countdown (ProgressTimer), kept when the view is rebuilt. */
class CropViewModel : ViewModel() {
    val totalTime = 5000L
    var remainingTime = totalTime
    val tickInterval = 100L
    var elapsedTime = 0L
}
