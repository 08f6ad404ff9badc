/*
 * Back-press handler for the favourites screen. It starts enabled, and it logs an analytics event
 * and navigates up only when the favourites destination is current.
 */
package app.favorite

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.favorite.FavoriteFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent

class FavoriteBackCallback(
    private val fragment: FavoriteFragment,
    private val activity: FragmentActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val currentDestinationId =
            fragment.findNavController()?.currentDestination?.id
        // On any other destination this enabled callback still takes the press, so nothing
        // happens.
        if (currentDestinationId == R.id.favoriteFragment) {
            logAnalyticsEvent(
                activity,
                "btn_back_from_favorite_screen_clicked"
            )
            fragment.findNavController()?.navigateUp()
        }
    }
}
