/*
 * Stores the delivered ad as NativeAdLoader.spareNativeAd, null included, and ignores the loaded
 * flag.
 */
package app.sounds.ui

import ads.nativead.NativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd

object NativeAdAssigner : (Boolean, NativeAd?) -> Unit {
    override fun invoke(loaded: Boolean, ad: NativeAd?) {
        NativeAdLoader.spareNativeAd = ad
    }
}
