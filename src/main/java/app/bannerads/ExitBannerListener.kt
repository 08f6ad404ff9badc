/*
 * Handles exit screen banner events by updating BannerAds state and the exit fragment's layout.
 * Failure, load and impression each clear BannerAds.loading, and each of them passes a status
 * string to callback. Failure also drops exitBannerView and hides the banner views of
 * exitFragment. Load asks exitFragment to update its ad layout height.
 */
package app.bannerads

import android.view.ViewGroup
import logging.AdLogger
import app.ui.adlayout.makeGone
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class ExitBannerListener(
    private val callback: (String) -> Unit,
    private val adView: BannerAdView
) : BannerAdEventListener {
    override fun onAdClicked() = Unit

    override fun onAdFailedToLoad(error: AdRequestError) {
        AdLogger.log(this, "failed to load yandex Exit banner with error = ${error.description}")
        BannerAds.loading = false
        // Dropping exitBannerView leaves BannerAds holding no view from the failed load.
        BannerAds.exitBannerView = null
        BannerAds.exitFragment?.apply {
            makeGone(binding.bannerAdLayout.title)
            makeGone(binding.bannerAdLayout.bannerContainerRoot)
            makeGone(binding.bannerAdLayout.bannerAd)
            // After the banner parts are hidden, the ad container wraps its content, so it keeps
            // no room for the missing banner.
            binding.adContainer.layoutParams = binding.adContainer.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        callback.invoke("inner banner failed to load")

    }

    override fun onLeftApplication() = Unit
    override fun onReturnedToApplication() = Unit

    override fun onAdLoaded() {
        BannerAds.loading = false
        // Does nothing when no exit fragment is registered.
        BannerAds.exitFragment?.updateAdLayoutHeight()
        callback.invoke("inner banner loaded")
        AdLogger.log(this, "yandex Exit banner ad loaded")
    }

    override fun onImpression(data: ImpressionData?) {
        AdLogger.log(this, "yandex Exit banner ad Impression")
        BannerAds.loading = false
        // The ad view wraps its content once an impression is recorded.
        adView.layoutParams = adView.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        callback.invoke("inner banner impression")
    }
}
