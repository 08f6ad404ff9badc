/*
 * Function object that reacts to banner-ad status messages for the tutorial screen. Either the
 * already-loaded or the loaded message refreshes the banner, only a fresh load also hides the
 * loading text, and any other message is ignored.
 */
package app.tutorial

import app.ui.adlayout.makeGone
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.tutorialScreen.TutorialFragment

class BannerLoadListener(private val fragment: TutorialFragment) : (String) -> Unit {
    override fun invoke(msg: String) {
        if (msg == "inner banner already loaded") fragment.refreshBannerAd()
        if (msg == "inner banner loaded") {
            fragment.refreshBannerAd()
            fragment.binding.header.yandexLoadingBannerTv.makeGone()
        }
    }
}
