package app.ads.interstitial

import android.app.Activity

// Minimal START stand-in so SplashFragment builds; the ADS version replaces it.
class InterstitialAdManager {
    fun loadAd(callback: (String) -> Unit, activity: Activity, adId: String) {}

    companion object {
        val instance = InterstitialAdManager()

        fun showIfAllowed(callback: (String) -> Unit, activity: Activity) {
            callback("ad_is_null")
        }
    }
}
