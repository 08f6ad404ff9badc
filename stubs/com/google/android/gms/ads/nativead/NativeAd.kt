// Stand-in for Google Mobile Ads NativeAd: a plain ad whose headline, body and button say "Ad"
// (no icon, media, price, store, rating or advertiser).
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val price: String?
    abstract val store: String?
    abstract val starRating: Double?
    abstract val advertiser: String?
    abstract val mediaContent: MediaContent?

    /** Reported once, when the ad is first set on a NativeAdView. */
    internal var onImpression: (() -> Unit)? = null

    internal fun reportImpression() {
        val report = onImpression ?: return
        onImpression = null
        report()
    }

    open fun destroy() {
        onImpression = null
    }

    abstract class Image {
        abstract val drawable: Drawable?
    }

    class MediaContent

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }

    companion object {
        internal fun plain(adUnitId: String): NativeAd = object : NativeAd() {
            override val headline = "Ad"
            override val body = "Ad"
            override val callToAction = "Ad"
            override val icon: Image? = null
            override val price: String? = null
            override val store: String? = null
            override val starRating: Double? = null
            override val advertiser: String? = null
            override val mediaContent: MediaContent? = null
            override fun toString() = "NativeAd($adUnitId)"
        }
    }
}
