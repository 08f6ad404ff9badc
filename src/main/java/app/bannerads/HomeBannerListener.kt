/*
 * Handles home screen banner events. The layout changes only when BannerAds.homeFragment is a
 * HomeFragment2 with a yandexBinding. In every other case the listener only logs and reports. Each
 * handled event calls the handler with a status string and BannerAds.bannerView. That value is the
 * view last passed to loadBanner, so it can be null or differ from adView.
 */
package app.bannerads

import android.view.View
import android.view.ViewGroup
import jallavex.BannerEventHandler
import logging.AdLogger
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment2
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class HomeBannerListener(
    private val callback: BannerEventHandler,
    private val adView: BannerAdView
) : BannerAdEventListener {
    override fun onAdClicked() = Unit

    override fun onAdFailedToLoad(error: AdRequestError) {
        AdLogger.log(this, "failed to load yandex banner with error = ${error.description}")
        (BannerAds.homeFragment as? HomeFragment2)?.apply {
            yandexBinding?.apply {
                // Hides the content, banner, title and root views, so the failed banner takes no
                // space.
                contentLayout.visibility = View.GONE
                bannerAd.visibility = View.GONE
                title.visibility = View.GONE
                rootLayout.visibility = View.GONE
            }
        }
        callback.invoke("inner banner failed to load", BannerAds.bannerView)
    }

    override fun onLeftApplication() = Unit

    override fun onReturnedToApplication() = Unit

    override fun onAdLoaded() {
        (BannerAds.homeFragment as? HomeFragment2)?.apply {
            // setupYandexBanner receives the binding first, and only after that is the root layout
            // set to wrap its content.
            yandexBinding?.let { yandexBinding ->
                setupYandexBanner(yandexBinding)
            }
            yandexBinding?.rootLayout?.apply {
                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
        callback.invoke("inner banner loaded", BannerAds.bannerView)
        AdLogger.log(this, "yandex banner ad loaded")
    }

    override fun onImpression(data: ImpressionData?) {
        AdLogger.log(this, "yandex banner ad Impression")
        // Only this listener's own adView is resized, and BannerAds.bannerView is left untouched.
        adView.layoutParams = adView.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        callback.invoke("inner banner impression", BannerAds.bannerView)
    }
}
