/*
 * Ad load callback that accepts the result and does nothing with it.
 */
package app.sounds.ui

import com.google.android.gms.ads.nativead.NativeAd

object NativeAdLoadedCallback : (Boolean, NativeAd?) -> Unit {
    override fun invoke(loaded: Boolean, ad: NativeAd?) {

    }
}
