/*
 * Callback for native ad load results whose body does nothing with either the flag or the ad.
 */
package app.tutorial

import com.google.android.gms.ads.nativead.NativeAd

object NativeAdLoadedHandler : (Boolean, NativeAd?) -> Unit {
    override fun invoke(isLoaded: Boolean, ad: NativeAd?) {
    }

}
