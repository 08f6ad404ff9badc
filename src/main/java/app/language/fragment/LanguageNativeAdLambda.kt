/*
 * Ignores every native-ad load result; invoking it has no effect.
 */
package app.language.fragment

import com.google.android.gms.ads.nativead.NativeAd

object LanguageNativeAdLambda : (Boolean, NativeAd?) -> Unit {
    override fun invoke(loaded: Boolean, nativeAd: NativeAd?) {
    }
}
