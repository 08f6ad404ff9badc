package veltetec

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import com.google.android.gms.ads.nativead.NativeAd

// Stores the received native ad on VelteTecFragment; the Boolean argument is not used.
internal object NativeAdSetter : (Any?, Any?) -> Unit {
    override fun invoke(isNative: Any?, ad: Any?) {
        // The cast still throws if the first argument is not a Boolean.
        isNative as Boolean
        // A null ad clears the stored one.
        VelteTecFragment.nativeAd =
            ad as NativeAd?
    }
}
