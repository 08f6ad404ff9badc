package jallavex

import android.view.ViewGroup
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import app.ui.adlayout.findNavController
import app.ui.adlayout.makeGone

// Reacts to the inner banner's load events: hides the loading text, or collapses the banner area on failure.
// As a click action, kind 0 is home's Pet AI button: it opens the Pet AI home.
class BannerStatusCallback(@JvmField val homeFragment: HomeFragment, @JvmField val kind: Int = -1) : (Any?) -> Any, () -> Any {
    override operator fun invoke(): Any {
        // Only from home, so a repeated tap after leaving it does nothing.
        if (kind == 0 && homeFragment.findNavController()?.currentDestination?.id == R.id.homeFragment) {
            homeFragment.findNavController()?.navigate(R.id.homePetAIFragment)
        }
        return Unit
    }

    override operator fun invoke(rawEvent: Any?): Any {
        // A null or non-String event throws ClassCastException; unknown strings are ignored.
        val event = rawEvent as String
        if (event == "inner banner already loaded") {
            homeFragment.showBannerIfEmpty()
        }
        // Events are matched by exact text, so a reworded message matches no branch.
        if (event == "inner banner loaded") homeFragment.binding!!.headerInclude.yandexLoadingBannerTv.makeGone()
        if (event == "inner banner failed to load") {
            homeFragment.binding!!.headerInclude.yandexLoadingBannerTv.makeGone()
            homeFragment.binding!!.headerInclude.bannerContainerRoot.makeGone()
            homeFragment.binding!!.headerInclude.yandexAdContainerView.makeGone()
            // On failure the banner area shrinks to its content instead of keeping reserved space.
            val layoutParams = homeFragment.binding!!.bannerAdsLayout.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            homeFragment.binding!!.bannerAdsLayout.layoutParams = layoutParams
        }
        return Unit
    }
}
