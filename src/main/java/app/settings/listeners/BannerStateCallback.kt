/*
 * Drives the banner area from the same status strings that AdStatusCallback reads. "already
 * loaded" hands off to fragment.loadYandexBanner(). "loaded" hides the loading text. "failed to
 * load" hides the loading text, the banner root and the ad container. It then lets the outer
 * banner layout shrink to fit its content.
 */
package app.settings.listeners

import android.view.ViewGroup
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import app.ui.adlayout.makeGone

class BannerStateCallback(
    private val fragment: SettingsFragment,
) : (String) -> Unit {
    override operator fun invoke(status: String) {
        if (status == "inner banner already loaded") {
            fragment.loadYandexBanner()
        }
        if (status == "inner banner loaded") {
            fragment.binding!!
                .yandexBanner.yandexLoadingBannerTv
                .makeGone()
        }
        if (status == "inner banner failed to load") {
            fragment.binding!!
                .yandexBanner.yandexLoadingBannerTv
                .makeGone()
            fragment.binding!!
                .yandexBanner.bannerContainerRoot
                .makeGone()
            fragment.binding!!.yandexBanner.yandexAdContainerView
                .makeGone()
            val bannerAdsLayout = fragment.binding!!.bannerAdsLayout
            // The params object is assigned back so the view picks up the new WRAP_CONTENT height
            // on its next layout.
            val layoutParams = bannerAdsLayout.layoutParams as ViewGroup.LayoutParams
            layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            bannerAdsLayout.layoutParams = layoutParams
        }
    }
}
