package ads.nativead

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Application-level listener told when a native ad loads, fails or records an impression.
 */
interface NativeAdCallback {
    fun onLoaded( nativeAd:NativeAd)
    fun onFailed()
    fun onImpression()
}
