/*
 * Clears the shared native ad and ad host fragment references. It then asks the settings fragment
 * to navigate to one fixed destination id.
 */
package app.settings.listeners

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import ads.AdHolder
import app.bannerads.BannerAds

class ClearAdsNavigateAction(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override operator fun invoke() {
        AdHolder.nativeAd = null
        BannerAds.adHostFragment = null
        fragment.navigateTo(
            2131362188,
        )
    }
}
