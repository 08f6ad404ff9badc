package app.settings.listeners

import android.widget.RatingBar
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment

/**
 * Copies the bar's current rating into fragment.rating, which RateUsAction reads to
 * pick its analytics event.
 */
class RatingBarListener(
    private val fragment: SettingsFragment,
    private val ratingBar: RatingBar,
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(
        ratingBar: RatingBar?,
        rating: Float,
        fromUser: Boolean,
    ) {
        fragment.rating = this.ratingBar.rating
    }
}
