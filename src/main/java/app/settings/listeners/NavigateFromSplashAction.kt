/*
 * Navigates to another fixed destination, but only while the current destination has one fixed id.
 * A repeated call after leaving that destination therefore does nothing. Before navigating, it
 * clears the shared native ad and ad host. It passes fromSplash as the string "false" and uses the
 * shared fade animations.
 */
package app.settings.listeners

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import ads.AdHolder
import app.bannerads.BannerAds
import app.billing2.NavAnimations
import app.ui.adlayout.findNavController
import androidx.core.os.bundleOf

class NavigateFromSplashAction(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override operator fun invoke() {
        val navController = findNavController(fragment)
        val currentDestination =
            navController?.currentDestination
        if (currentDestination != null && currentDestination.id == 2131363038) {
            AdHolder.nativeAd = null
            BannerAds.adHostFragment = null
            val bundle =
                bundleOf("fromSplash" to "false")
            val navController2 = findNavController(fragment)
            navController2?.navigate(
                2131362427,
                bundle,
                NavAnimations.fadeOptions,
            )
        }
    }
}
