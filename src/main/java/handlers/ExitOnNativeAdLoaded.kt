package handlers

import ads.nativead.NativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps the native ad loaded for the exit screen; NativeAdLoader.ExitAdListener binds it.
 */
class ExitOnNativeAdLoaded : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        NativeAdLoader.exitNativeAd = nativeAd
    }
}
