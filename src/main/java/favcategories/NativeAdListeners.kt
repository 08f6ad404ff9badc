package favcategories

import app.sounds.ui.NativeAdAssigner
import com.google.android.gms.ads.nativead.NativeAd

/** The favourite categories screen's native-ad request result: the ad is kept as the spare one. */
object NativeAdListeners {
    val listener: (Boolean, NativeAd?) -> Unit = NativeAdAssigner
}
