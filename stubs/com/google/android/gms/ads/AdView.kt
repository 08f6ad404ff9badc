// Stand-in for Google Mobile Ads banners (AdView, AdSize): a load answers on the main thread with a plain banner
// (the view shows the word "Ad"), reported through the AdListener as loaded and then as an impression.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var size: AdSize? = null
    private var destroyed = false

    fun setAdSize(adSize: AdSize) { size = adSize }
    fun getAdSize(): AdSize? = size

    fun loadAd(request: AdRequest) {
        mainHandler.post {
            if (destroyed) return@post
            if (adUnitId.isEmpty() || size == null) {
                adListener?.onAdFailedToLoad(LoadAdError(0, "Ad unit id or size is not set", "com.google.android.gms.ads"))
                return@post
            }
            removeAllViews()
            addView(TextView(context).apply { text = "Ad"; gravity = Gravity.CENTER },
                LayoutParams(LayoutParams.MATCH_PARENT, size!!.getHeightInPixels(context)))
            adListener?.onAdLoaded()
            adListener?.onAdImpression()
        }
    }

    fun pause() {}
    fun resume() {}

    fun destroy() {
        destroyed = true
        adListener = null
        removeAllViews()
    }
}

class AdSize(val width: Int, val height: Int) {
    fun getHeightInPixels(context: Context): Int = (height * context.resources.displayMetrics.density).toInt()
    fun getWidthInPixels(context: Context): Int = (width * context.resources.displayMetrics.density).toInt()

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)

        /** Adaptive anchored banner: height about 15% of the width, 50..90 dp. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, (width * 0.15f).toInt().coerceIn(50, 90))
    }
}

