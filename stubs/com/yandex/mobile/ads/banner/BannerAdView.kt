// Stand-in for Yandex Mobile Ads banners: a load answers on the main thread with a plain banner (the view shows
// the word "Ad"), reported as loaded and then as an impression through the BannerAdEventListener.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.YandexAdHandler

class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var adUnitId: String? = null
    private var adSize: BannerAdSize? = null
    private var listener: BannerAdEventListener? = null
    private var destroyed = false

    fun setAdUnitId(adUnitId: String?) { this.adUnitId = adUnitId }
    fun setAdSize(adSize: BannerAdSize) { this.adSize = adSize }
    fun setBannerAdEventListener(listener: BannerAdEventListener?) { this.listener = listener }

    /**
     * The request is ignored and nothing is fetched, unlike the real SDK, which loads over the
     * network and can fail for other reasons.
     */
    fun loadAd(request: AdRequest) {
        YandexAdHandler.post {
            if (destroyed) return@post
            val unit = adUnitId
            if (unit.isNullOrEmpty()) {
                listener?.onAdFailedToLoad(AdRequestError(2, "Ad unit id is not set"))
                return@post
            }
            removeAllViews()
            addView(TextView(context).apply { text = "Ad"; gravity = Gravity.CENTER },
                LayoutParams(LayoutParams.MATCH_PARENT, adSize?.getHeightInPixels(context) ?: LayoutParams.WRAP_CONTENT))
            listener?.onAdLoaded()
            listener?.onImpression(ImpressionData(unit))
        }
    }

    fun destroy() {
        destroyed = true
        listener = null
        removeAllViews()
    }
}

class BannerAdSize private constructor(val width: Int, val height: Int) {
    fun getHeightInPixels(context: Context): Int = (height * context.resources.displayMetrics.density).toInt()

    companion object {
        /** width and maxHeight in dp. */
        @JvmStatic
        fun inlineSize(context: Context, width: Int, maxHeight: Int) = BannerAdSize(width, maxHeight)

        // The height is fixed at 50 dp here, while the real SDK picks a sticky banner's height for
        // the device.
        @JvmStatic
        fun stickySize(context: Context, width: Int) = BannerAdSize(width, 50)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}
