/*
 * Reacts to the ad SDK's result for a native ad load. Each path logs, updates the shared
 * NativeAdLoader state, and reports to both the per-request loadCallback and the application-wide
 * nativeAdCallback when one is set. Both failure and success clear isHomeAdLoading.
 */
package ads.nativead

import logging.AdLogger
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import app.ui.adlayout.makeGone
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

//Load object for ad loading, load failed, ad show callbacks
class AdLoadListener(
    private val loadCallback: (Boolean, NativeAd?) -> Unit,
    private val config: NativeAdConfig,
) : AdListener() {
    override fun onAdFailedToLoad( adError: LoadAdError) {
        AdLogger.log(this, "Failed to load due to : ErrorCode = " + adError.code + " && ErrorCause = " + adError.cause + " && ErrorMessage = " + adError.message)
        // Reset before the callbacks run, so any callback below already sees no load in progress.
        NativeAdLoader.isHomeAdLoading = false



        config.loadingView.makeGone()

        loadCallback(false, null)
        MyApplication.appContext.nativeAdCallback?.onFailed()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        AdLogger.log(this, "ad impression")
        // Once an impression is recorded, the cached home ad is cleared and its loading placeholder hidden.
        NativeAdLoader.homeNativeAd = null

        config.loadingView.makeGone()

        MyApplication.appContext.nativeAdCallback?.onImpression()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        AdLogger.log(this, "ad loaded")
        NativeAdLoader.isHomeAdLoading = false
        NativeAdLoader.homeNativeAd?.let {nativeAd->
            MyApplication.appContext.nativeAdCallback?.onLoaded( nativeAd)
        }
        // Passes whatever homeNativeAd holds at this moment; if it is null, the app callback is
        // skipped while loadCallback still gets true with null.
        loadCallback(true, NativeAdLoader.homeNativeAd)
    }
}
