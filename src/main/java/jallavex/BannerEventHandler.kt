/*
 * Handles banner event strings by name: an impression hides the loading text, a failure hides the
 * whole banner layout, and "already loaded" runs the fragment's banner setup again. Any other
 * string is ignored.
 */
package jallavex

import android.view.View
import android.view.ViewGroup
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment2
import com.yandex.mobile.ads.banner.BannerAdView
import app.ui.binding.BannerAdLayoutBinding
import app.ui.adlayout.makeGone

class BannerEventHandler(
    private val fragment: HomeFragment2,
    private val binding: BannerAdLayoutBinding
) : Function2<String, BannerAdView?, Unit> {
    override fun invoke(eventType: String, bannerAdView: BannerAdView?) {
        when (eventType) {
            "inner banner impression" -> {
                binding.yandexLoadingBannerTv.makeGone()
            }

            "inner banner failed to load" -> {
                binding.bannerContainer.visibility = View.GONE
                binding.bannerPlaceholder.visibility = View.GONE
                binding.yandexLoadingBannerTv.visibility = View.GONE
                val root = binding.root
                root.visibility = View.GONE
                val layoutParams = root.layoutParams as ViewGroup.LayoutParams
                // Hiding alone keeps the root's layout params; resetting the height to
                // WRAP_CONTENT removes any fixed height that was set.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                root.layoutParams = layoutParams
            }

            "inner banner already loaded" -> {
                fragment.setupYandexBanner(binding)
            }
        }
    }
}
