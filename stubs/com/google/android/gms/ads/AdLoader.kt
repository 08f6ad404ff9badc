// Stand-in for Google Mobile Ads AdLoader (native ads): each load answers with a plain native ad through the
// OnNativeAdLoadedListener, then AdListener.onAdLoaded; AdListener.onAdImpression follows once the ad is set on a
// NativeAdView.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?,
) {
    var isLoading = false
        private set

    fun loadAd(request: AdRequest) {
        isLoading = true
        mainHandler.post {
            isLoading = false
            val ad = NativeAd.plain(adUnitId)
            ad.onImpression = { listener?.onAdImpression() }
            onLoaded?.onNativeAdLoaded(ad)
            listener?.onAdLoaded()
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = listener }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}
