package ads.nativead

import android.app.Activity

// Minimal START stand-in so SplashFragment builds; the ADS version replaces it.
class NativeAdLoader(val activity: Activity) {
    fun loadHomeAd(adId: String) {}
}
