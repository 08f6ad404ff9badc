package listeners

import ads.nativead.NativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps the native ad loaded for the screens (home preload and requestNativeAd); the AdListener
 * that follows reports NativeAdLoader.homeNativeAd.
 */
class HomeOnNativeAdLoaded : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        NativeAdLoader.homeNativeAd = nativeAd
    }
}
