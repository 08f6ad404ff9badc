/*
 * Maps banner status strings to view changes on the fragment: it refreshes the banner or hides the
 * loading text and ad containers. Matching is exact, so any other string, or one with different
 * case, changes nothing.
 */
package veltetec

import android.view.ViewGroup
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import app.ui.adlayout.makeGone

class BannerStateHandler(private val fragment: VelteTecFragment) : (String) -> Unit {
    override fun invoke(status: String) {
        // The checks are separate ifs, but the strings all differ, so at most one branch runs per
        // call.
        if (status == "inner banner already loaded") {
            fragment.refreshBannerAd()
        }
        if (status == "inner banner loaded") {
            fragment.bindingVelteTec.included.yandexLoadingBannerTv.makeGone()
        }
        if (status == "inner banner failed to load") {
            fragment.bindingVelteTec.included.yandexLoadingBannerTv.makeGone()
            fragment.bindingVelteTec.included.bannerContainerRoot.makeGone()
            fragment.bindingVelteTec.included.yandexAdContainerView.makeGone()
            // Resets the ad container's height to WRAP_CONTENT so that it sizes to its content if
            // it is shown again.
            fragment.bindingVelteTec.included.yandexAdContainerView.layoutParams =
                (fragment.bindingVelteTec.included.yandexAdContainerView.layoutParams as ViewGroup.LayoutParams).apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
        }
    }
}
