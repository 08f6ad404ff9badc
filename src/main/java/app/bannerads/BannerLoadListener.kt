package app.bannerads

import app.ui.adlayout.makeGone
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.onboarding.LanguageOnBoardingFragment

/** Banner results on the language onboarding: a loaded banner is shown in the header. */
class BannerLoadListener(private val fragment: LanguageOnBoardingFragment) : (String) -> Unit {
    override fun invoke(msg: String) {
        if (msg == "inner banner already loaded") fragment.showBannerView()
        if (msg == "inner banner loaded") {
            fragment.showBannerView()
            fragment.binding?.header?.yandexLoadingBannerTv?.makeGone()
        }
    }
}
