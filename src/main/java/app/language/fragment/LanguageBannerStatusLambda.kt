/*
 * Reacts to inner-banner status strings for the language screen's header; only three exact
 * messages are acted on, and any other string is ignored.
 */
package app.language.fragment

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.language.fragment.LanguageFragment
import app.ui.adlayout.makeGone

class LanguageBannerStatusLambda(private val fragment: LanguageFragment) : (String) -> Unit {
    override fun invoke(status: String) {
        if (status == "inner banner already loaded") fragment.setupYandexBanner()
        if (status == "inner banner loaded") fragment.binding.header.yandexLoadingBannerTv.makeGone()
        if (status == "inner banner failed to load") {
            fragment.binding.header.run {
                yandexLoadingBannerTv.makeGone()
                bannerContainerRoot.makeGone()
                yandexAdContainerView.makeGone()
                // Besides hiding the views, the container falls back to wrap_content so no fixed
                // banner height stays reserved.
                yandexAdContainerView.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
}
